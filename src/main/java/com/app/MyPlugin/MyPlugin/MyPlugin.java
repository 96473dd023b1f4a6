/*
 * Exposes three Cordova actions that hand the page a channel id or a latitude/longitude pair, the
 * last one refreshed through a Baidu LocationClient. The channel id and the last known position
 * live on the MyAPPlication singleton. getlocation only reads that position, while refreshLocation
 * builds a fresh client on the UI thread. That client's listener writes the new fix back to the
 * singleton and answers the JavaScript side through the saved callbackContext.
 */
package com.app.MyPlugin.MyPlugin;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import io.cordova.lyjl.MyAPPlication;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class MyPlugin extends CordovaPlugin {
	
	private LocationClient mLocationClient = null;
	/**
	 * Holds the context of the most recent refreshLocation call, and the listener answers through
	 * it. A second refresh before the first fix arrives replaces it, so only the newer call gets
	 * the result.
	 */
	CallbackContext callbackContext;
	private double lat;
	private double lng;
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		Log.d("AOAO", "execute ---->" + action);
		// Each branch reads args.getString(0) only for logging, so an empty args array throws
		// JSONException before the action runs.
		if(action.equals("getChannelId")){
			Log.d("AOAO", "getchannelid----message---->" + args.getString(0));            
            getChannelId(callbackContext);
            return true;
		}else if(action.equals("getlocation")){
			Log.d("AOAO", "getlocation-----message---->" + args.getString(0));            
			getlocation(callbackContext);
            return true;
		}else if(action.equals("refreshLocation")){
			Log.d("AOAO", "refreshlocation----message---->" + args.getString(0));            
			refreshLocation(callbackContext);
            return true;
		}
		
		// Returning false tells Cordova the action is not handled.
		return false;
	}
	
	private void getChannelId(CallbackContext callbackContext) {
		if(MyAPPlication.getInstance() != null){
			Log.d("AOAO", "getChannelId---->"+ MyAPPlication.getInstance().channelId);
			// Succeeds only for a non-empty id; a null or empty id goes to error with that same
			// value. When the singleton is null, no callback is sent.
			if(MyAPPlication.getInstance().channelId!= null && MyAPPlication.getInstance().channelId.length() > 0)
			callbackContext.success(MyAPPlication.getInstance().channelId);
			else
			callbackContext.error(MyAPPlication.getInstance().channelId);
		}
	}
	
	private void getlocation(CallbackContext callbackContext) {
		// A coordinate of exactly 0.0 counts as no fix, so a lat of 0.0 reports an error.
		if(MyAPPlication.getInstance().lat != 0.0 && MyAPPlication.getInstance().lng != 0.0){
			callbackContext.success(MyAPPlication.getInstance().lat + ","+ MyAPPlication.getInstance().lng);
		}else{
			callbackContext.error("经纬度获取失败");
		}
	}
	private void refreshLocation(CallbackContext callbackContext) {
		this.callbackContext = callbackContext;
		cordova.getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// An earlier client still waiting for its fix is stopped first.
				if (mLocationClient != null) {
					mLocationClient.stop();
				}
				// Creating the client and registering the listener must come before the request
				// and start calls, which need mLocationClient to be non-null.
				initLocation();
				mLocationClient.requestLocation();
				mLocationClient.start();
			}
		});
	}

	private void initLocation() {
		mLocationClient = new LocationClient(cordova.getContext()); // 声明LocationClient类
		
		mLocationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					// Double.MIN_VALUE in either coordinate is treated as a failed fix.
					if (location.getLongitude () == Double.MIN_VALUE
							|| location.getLatitude () == Double.MIN_VALUE) {
						
						Log.d("AOAO", "定位失败！！！");
						callbackContext.error("经纬度获取失败");
					} else {
						lat = location.getLatitude();
						lng = location.getLongitude();
						// Copying the fix to the singleton lets later getlocation calls return it
						// without a new request.
						MyAPPlication.getInstance().lat = lat;
						MyAPPlication.getInstance().lng = lng;
						Log.d("AOAO", "刷新位置updateToNewLocation------lat----" + lat + "   ,lng---->" + lng);
						if(lat != 0.0 && lng != 0.0){
							callbackContext.success(lat + ","+ lng);
						}else{
							callbackContext.error("经纬度获取失败");
						}
					}
					// Stopped and dropped after one answer; each refresh builds a new client.
					mLocationClient.stop();
					mLocationClient = null;
				}
			}
			
			@Override
			public void onConnectHotSpotMessage(String s, int i) {
			}
		});

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setAddrType("all"); // 返回的定位结果包含地址信息
		// A scan span of 0 asks for a single fix instead of periodic updates.
		option.setScanSpan(0);
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setOpenGps(true); // 打开GPS
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(false);
		option.SetIgnoreCacheException(false);
		mLocationClient.setLocOption(option);

	}
}

/*
 * Main Cordova activity that starts location, push and the consent dialog before loading
 * launchUrl. Location runs once the permission is held, either at once in checkPermission or after
 * onRequestPermissionsResult. The first valid fix is written to lat and lng on
 * MyAPPlication.getInstance(), and the client is then stopped. mLocationClient is shared by
 * checkPermission, the permission callback, the location listener and onDestroy, and is null
 * before initLocation and after a fix. The consent dialog is shown unless firstStart is "1", and
 * accepting it only dismisses it.
 */
package io.cordova.lyjl;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity implements View.OnClickListener {
    /**
     * Matched in onRequestPermissionsResult; one request covers both location permissions.
     */
    private static final int ACCESS_COARSE_LOCATION_REQUEST_CODE = 1009;
    private AlertDialog privacyalertDialog;
    private LocationClient mLocationClient = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // 初始化定位

        checkPermission();
        openPush();
        isShowPrivacy();
        // enable Cordova apps to be started in the background
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            // The task goes to the back, but loadUrl below still runs.
            moveTaskToBack(true);
        }
        loadUrl(launchUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if location never started or if the listener already stopped it after a fix.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }


    private void openPush() {
        // Push: 无账号初始化，用api key绑定
        PushManager.startWork(getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");
        // Push: 设置自定义的通知样式
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                R.layout.notification_custom_builder, R.id.notification_icon, R.id.notification_title, R.id.notification_text);
        // The notification is removed when tapped and uses the default vibration.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        // 设置StatusBar显示的icon
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        // 设置notification自定义View中的Icon图标

        cBuilder.setLayoutDrawable(this.getApplicationInfo().icon);
        // 设置正在通知中的的提示声音
        Uri uri = Uri
                .withAppendedPath(
                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");

        // The sound is given as a content URI string under the internal audio store.
        cBuilder.setNotificationSound(uri.toString());
        // 新建通知渠道
        cBuilder.setChannelId("Push");
        cBuilder.setChannelName("Push");//这里写的是你建立的渠道名称
        PushManager.setNotificationBuilder(this, 1, cBuilder);
    }

    private void checkPermission(){
        // Either fine or coarse permission is enough. initLocation must run first because it
        // creates the client that the next two calls use.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            initLocation();
            mLocationClient.requestLocation();
            mLocationClient.start();
        }else{
            // 动态获取定位权限
            ActivityCompat.requestPermissions(this, new String[]{
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION}, ACCESS_COARSE_LOCATION_REQUEST_CODE);
        }
    }
    /**
     * 是否是第一次启动
     * */
    private void isShowPrivacy(){
        String firstStart = SharedPreferencesUtil.getFromFile(MainActivity.this, Constant.FIRSTSTART);
        // Same rule as the start screen: the dialog shows unless the stored value is exactly "1".
        if (!isNotEmpty(firstStart) || !SharedPreferencesUtil.getFromFile(MainActivity.this, Constant.FIRSTSTART).equals("1")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.privacy_dialog, null);
            builder.setView(view);
            view.findViewById(R.id.close_btn).setOnClickListener(this);//关闭协议
            view.findViewById(R.id.accept_btn).setOnClickListener(this);//接受协议
            view.findViewById(R.id.privacy_tv).setOnClickListener(this);//隐私政策
            view.findViewById(R.id.protocal_tv).setOnClickListener(this);//服务协议

            privacyalertDialog = builder.create();
            privacyalertDialog.setCancelable(false);
            privacyalertDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        switch (requestCode){
            case ACCESS_COARSE_LOCATION_REQUEST_CODE:
                // The length check covers an empty result from an interrupted request. Only the
                // first entry, coarse location, is checked, since results follow the order
                // requested.
                if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    initLocation();
                    mLocationClient.requestLocation();
                    mLocationClient.start();
                }else{
                    Toast.makeText(getApplicationContext(),"获取位置权限失败，请手动开启",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_tv:
                startActivity(new Intent(MainActivity.this, PrivacyActivity.class));
                break;
            case R.id.protocal_tv:
                startActivity(new Intent(MainActivity.this, ProtocalActivity.class));
                break;
            case R.id.close_btn:
                // Declining consent closes the main activity itself.
                privacyalertDialog.dismiss();
                finish();
                break;
            case R.id.accept_btn:
                // Stores "1" so the dialog is not shown again; no navigation is needed because
                // this activity is already shown.
                SharedPreferencesUtil.saveToFile(MainActivity.this, Constant.FIRSTSTART, "1");
                privacyalertDialog.dismiss();
                break;
        }
    }

    private boolean isNotEmpty(String msg) {
        return msg != null && !TextUtils.isEmpty(msg.trim());
    }

    private void initLocation(){
        // A new client is made on each call; the listener and options are set here, before the
        // caller starts it.
        mLocationClient = new LocationClient(this);
        //声明LocationClient类
        //注册监听函数
        mLocationClient.registerLocationListener( new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

                if(location != null){
                    // A coordinate equal to Double.MIN_VALUE counts as no fix; that case only
                    // logs, and the client keeps running.
                    if(location.getLongitude() != Double.MIN_VALUE && location.getLatitude() != Double.MIN_VALUE){
                        double latitude = location.getLatitude();    //获取纬度信息
                        double longitude = location.getLongitude();    //获取经度信息

                        MyAPPlication.getInstance().lat = latitude;
                        MyAPPlication.getInstance().lng = longitude;
                        Log.d("AOAO", "updateToNewLocation------lat----" + latitude + "   ,lng---->" + longitude);
                        Log.d("AOAO", "LocationService定位成功！！！");
                        // Stopped and nulled after the first good fix, so onDestroy finds null and
                        // does not stop it again.
                        mLocationClient.stop();//结束定位服务
                        mLocationClient = null;
                    }else{
                        Log.d("AOAO", "定位失败！！！");
                    }
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i){

            }
        });

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come back in the bd09ll system, so the lat and lng stored on MyAPPlication
        // use it.
        option.setCoorType("bd09ll");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setAddrType("all");
        option.setScanSpan(0);
        // Asks for address data together with the coordinates.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        mLocationClient.setLocOption(option);
    }
}

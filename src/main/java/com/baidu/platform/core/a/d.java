package com.baidu.platform.core.a;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.OnGetDistrictSearchResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * District search: asks the service at the given address and hands each result to e on the main
 * thread. The service answers {"status":0,"city_name":…,"city_code":…,"center":{"lat":…,"lng":…}};
 * another status is not found, which may still name the city.
 */
public class d {
    // whether a not-found result may still lead to a search by its city name
    boolean searchCityOnNotFound = true;
    // not-found result held while that search runs
    DistrictResult heldResult;
    OnGetDistrictSearchResultListener listener;
    private final com.baidu.platform.base.e<DistrictResult> callback = new e(this);
    // address of the district service
    private final String serviceUrl;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public d(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void a(OnGetDistrictSearchResultListener listener) {
        this.listener = listener;
    }

    // A null district searches the city alone.
    public void a(String cityName, String districtName) {
        Uri.Builder url = Uri.parse(this.serviceUrl).buildUpon().appendQueryParameter("city", cityName);
        if (districtName != null) {
            url.appendQueryParameter("district", districtName);
        }
        new AsyncHttpClient().get(url.toString(), new AsyncHttpClient.Callback() {
            @Override
            public void onSuccess(String body) {
                deliver(body);
            }

            @Override
            public void onFailure(IOException error) {
                deliver(null);
            }
        });
    }

    // Parses the body, or reports a network error where there is none or it is not JSON.
    private void deliver(String body) {
        DistrictResult result = new DistrictResult();
        result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        try {
            if (body != null) {
                JSONObject json = new JSONObject(body);
                result.error = json.getInt("status") == 0
                        ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
                result.setCityName(json.optString("city_name", null));
                result.setCityCode(json.optInt("city_code"));
                JSONObject center = json.optJSONObject("center");
                if (center != null) {
                    result.setCenterPt(new LatLng(center.getDouble("lat"), center.getDouble("lng")));
                }
            }
        } catch (JSONException e) {
            result.error = SearchResult.ERRORNO.NETWORK_ERROR;
        }
        this.handler.post(() -> this.callback.a(result));
    }
}

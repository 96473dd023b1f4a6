/* Stand-in for the map SDK's HTTP helpers; the SDK and its key check are not available here. */
package com.baidu.mapapi.http;

import android.os.Build;

import com.baidu.platform.comjni.util.AppMD5;

public class HttpClient {
    /** The key check's token: nothing here issues one, so it stays null unless a test sets it. */
    public static String authToken;

    public static String getAuthToken() {
        return authToken;
    }

    public static String getPhoneInfo() {
        return "&os=android&sv=" + AppMD5.encodeUrlParamsValue(Build.VERSION.RELEASE)
                + "&mb=" + AppMD5.encodeUrlParamsValue(Build.MODEL);
    }
}

package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.comjni.util.AppMD5;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends cloud search requests over HTTP. Only one request type is held at a time, so a response is
 * parsed by the type set by the latest call.
 */
public class a implements ICloudCenter {
   // listener that receives the search results
   private CloudListener listener;
   // whether the auth token is appended to the request url
   private boolean appendToken = true;
   // whether a signature is appended to the request url
   private boolean appendSign = true;
   // type of the current request (10001 search, 10002 detail, 10003 reverse geocode)
   private int requestType;
   String g;
   private AsyncHttpClient httpClient = new AsyncHttpClient();
   Handler handler = new Handler(Looper.getMainLooper());

   // Reports an empty result with the given error code for the current request type.
   private void reportError(int error) {
      // Any other type, including 0 before the first request, reports nothing.
      switch(this.requestType) {
      case 10001:
         this.listener.onGetSearchResult(new CloudSearchResult(), error);
         break;
      case 10002:
         this.listener.onGetDetailSearchResult(new DetailSearchResult(), error);
         break;
      case 10003:
         this.listener.onGetCloudRgcResult(new CloudRgcResult(), error);
      }

   }

   /**
    * Static bridge so code outside this instance can report an error through reportError(int).
    */
   static void reportError(a client, int error) {
      client.reportError(error);
   }

   /**
    * True only when called on the main thread.
    */
   final boolean isMainThread() {
      return Looper.myLooper() == Looper.getMainLooper();
   }

   private boolean send(String strUrl) {
      // A null URL means building it failed or the input was empty, so nothing is sent.
      if(strUrl == null) {
         return false;
      } else {
         this.httpClient.get(strUrl, new b(this));
         return true;
      }
   }

   // Appends token, phone info and signature to the request url.
   private String buildUrl(String url) {
      // Null or empty input returns null without reporting an error to the listener.
      if(url != null && !url.equals("")) {
         String token = HttpClient.getAuthToken();
         // The token is required even when appendToken keeps it out of the URL; without it the
         // listener gets -4 and nothing is sent.
         if(token == null) {
            this.reportError(-4);
            return null;
         }
         String uri = url;
         if(this.appendToken) {
            token = AppMD5.encodeUrlParamsValue(token);
            uri = url + "&token=" + token;
         }

         // Phone info is appended before signing so it is covered by the signature.
         uri = uri + HttpClient.getPhoneInfo();
         if(this.appendSign) {
            // The signature is computed over the encoded query of the full URL and appended last,
            // so "&sign=" is never part of the signed text. Example: "p?q=1&token=T" signs
            // "q=1&token=T".
            String params = Uri.parse(uri).buildUpon().build().getEncodedQuery();
            String sign = AppMD5.getSignMD5String(params);
            return uri + "&sign=" + sign;
         } else {
            return uri;
         }
      } else {
         return null;
      }
   }

   final void parseResponse(String response) {
      JSONObject object = null;

      // A body that is not valid JSON is reported as a network error.
      try {
         object = new JSONObject(response);
      } catch (JSONException e) {
         e.printStackTrace();
         this.reportError(b.NETWORK_ERROR);
         return;
      }

      switch(this.requestType) {
      case 10001:
         CloudSearchResult cloudResult = new CloudSearchResult();

         // A field parse error still delivers the partly filled result with whatever status it
         // holds.
         try {
            cloudResult.parseFromJSON(object);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.listener.onGetSearchResult(cloudResult, cloudResult.status);
         break;
      case 10002:
         DetailSearchResult detailResult = new DetailSearchResult();

         try {
            detailResult.parseFromJSON(object);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.listener.onGetDetailSearchResult(detailResult, detailResult.status);
         break;
      case 10003:
         CloudRgcResult rgcResult = new CloudRgcResult();

         try {
            rgcResult.parseFromJSON(object);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.listener.onGetCloudRgcResult(rgcResult, rgcResult.status);
      }

   }

   @Override
   public void a(CloudListener listener) {
      this.listener = listener;
   }

   @Override
   public boolean a(String strUrl) {
      // Type and token flag must be set before buildUrl() runs, because buildUrl() reads
      // appendToken and may report an error by type.
      this.requestType = 10001;
      this.appendToken = false;
      return this.send(this.buildUrl(strUrl));
   }

   @Override
   public boolean b(String strUrl) {
      this.requestType = 10002;
      this.appendToken = false;
      return this.send(this.buildUrl(strUrl));
   }

   @Override
   public boolean c(String strUrl) {
      this.requestType = 10003;
      // Only reverse geocode requests carry the token in the URL.
      this.appendToken = true;
      return this.send(this.buildUrl(strUrl));
   }
}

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
   private CloudListener b;
   // whether the auth token is appended to the request url
   private boolean c = true;
   // whether a signature is appended to the request url
   private boolean d = true;
   // type of the current request (10001 search, 10002 detail, 10003 reverse geocode)
   private int a;
   String g;
   private AsyncHttpClient e = new AsyncHttpClient();
   Handler f = new Handler(Looper.getMainLooper());

   // Reports an empty result with the given error code for the current request type.
   private void a(int error) {
      // Any other type, including 0 before the first request, reports nothing.
      switch(this.a) {
      case 10001:
         CloudSearchResult cloudResult = new CloudSearchResult();
         this.b.onGetSearchResult(cloudResult, error);
         break;
      case 10002:
         DetailSearchResult detailResult = new DetailSearchResult();
         this.b.onGetDetailSearchResult(detailResult, error);
         break;
      case 10003:
         CloudRgcResult rgcResult = new CloudRgcResult();
         this.b.onGetCloudRgcResult(rgcResult, error);
      }

   }

   /**
    * Static bridge so code outside this instance can report an error through a(int).
    */
   static void access$3100(a client, int error) {
      client.a(error);
   }

   /**
    * True only when called on the main thread.
    */
   final boolean a() {
      return Looper.myLooper() == Looper.getMainLooper();
   }

   private boolean d(String strUrl) {
      // A null URL means building it failed or the input was empty, so nothing is sent.
      if(strUrl == null) {
         return false;
      } else {
         this.e.get(strUrl, new b(this));
         return true;
      }
   }

   // Appends token, phone info and signature to the request url.
   private String e(String url) {
      // Null or empty input returns null without reporting an error to the listener.
      if(url != null && !url.equals("")) {
         String base = null;
         base = HttpClient.getAuthToken();
         // The token is required even when c keeps it out of the URL; without it the listener gets
         // -4 and nothing is sent.
         if(base == null) {
            this.a(-4);
            return null;
         }
         String uri = url;
         if(this.c) {
            base = AppMD5.encodeUrlParamsValue(base);
            uri = url + "&token=" + base;
         }

         // Phone info is appended before signing so it is covered by the signature.
         uri = uri + HttpClient.getPhoneInfo();
         if(this.d) {
            // The signature is computed over the encoded query of the full URL and appended last,
            // so "&sign=" is never part of the signed text. Example: "p?q=1&token=T" signs
            // "q=1&token=T".
            Uri tempUri = Uri.parse(uri);
            Uri.Builder builder = tempUri.buildUpon();
            Uri requestUri = builder.build();
            String params = requestUri.getEncodedQuery();
            String sign = AppMD5.getSignMD5String(params);
            return uri + "&sign=" + sign;
         } else {
            return uri;
         }
      } else {
         return null;
      }
   }

   final void f(String response) {
      JSONObject object = null;

      // A body that is not valid JSON is reported as a network error, -3.
      try {
         object = new JSONObject(response);
      } catch (JSONException e) {
         e.printStackTrace();
         this.a(-3);
         return;
      }

      switch(this.a) {
      case 10001:
         CloudSearchResult cloudResult = new CloudSearchResult();

         // A field parse error still delivers the partly filled result with whatever status it
         // holds.
         try {
            cloudResult.parseFromJSON(object);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.b.onGetSearchResult(cloudResult, cloudResult.status);
         break;
      case 10002:
         DetailSearchResult detailResult = new DetailSearchResult();

         try {
            detailResult.parseFromJSON(object);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.b.onGetDetailSearchResult(detailResult, detailResult.status);
         break;
      case 10003:
         CloudRgcResult rgcResult = new CloudRgcResult();

         try {
            rgcResult.parseFromJSON(object);
         } catch (JSONException e) {
            e.printStackTrace();
         }

         this.b.onGetCloudRgcResult(rgcResult, rgcResult.status);
      }

   }

   @Override
   public void a(CloudListener listener) {
      this.b = listener;
   }

   @Override
   public boolean a(String strUrl) {
      // Type and token flag must be set before e() runs, because e() reads c and may report an
      // error by type.
      this.a = 10001;
      this.c = false;
      return this.d(this.e(strUrl));
   }

   @Override
   public boolean b(String strUrl) {
      this.a = 10002;
      this.c = false;
      return this.d(this.e(strUrl));
   }

   @Override
   public boolean c(String strUrl) {
      this.a = 10003;
      // Only reverse geocode requests carry the token in the URL.
      this.c = true;
      return this.d(this.e(strUrl));
   }
}

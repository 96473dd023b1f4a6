/*
 * Stand-in for the map SDK's HTTP client: a plain GET on a background thread, whose body, or
 * failure, goes to the callback on that thread.
 */
package com.baidu.mapapi.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncHttpClient {
    public interface Callback {
        void onSuccess(String body);

        void onFailure(IOException error);
    }

    public void get(String url, Callback callback) {
        new Thread(() -> {
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                try (InputStream in = connection.getInputStream()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(body);
        }).start();
    }
}

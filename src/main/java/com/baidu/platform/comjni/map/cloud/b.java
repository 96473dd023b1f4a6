package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.AsyncHttpClient;

import java.io.IOException;

/**
 * Hands the HTTP answer, or the failure, of a's request to a on the main thread.
 */
class b implements AsyncHttpClient.Callback {
    // error code reported when the request fails on the network
    static final int NETWORK_ERROR = -3;
    final a client;

    b(a outer) {
        this.client = outer;
    }

    @Override
    public void onSuccess(String response) {
        onMainThread(() -> this.client.parseResponse(response));
    }

    @Override
    public void onFailure(IOException error) {
        onMainThread(() -> a.reportError(this.client, NETWORK_ERROR));
    }

    private void onMainThread(Runnable task) {
        if (this.client.isMainThread()) {
            task.run();
        } else {
            this.client.handler.post(task);
        }
    }
}

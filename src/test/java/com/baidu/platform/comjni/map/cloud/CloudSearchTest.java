/*
 * Tests the cloud search client a through ICloudCenter against a LocalServer. Each of the three
 * requests must reach its own CloudListener callback on the main thread, with the result's status
 * and the error code. Each sent query must end with a sign over the text before it, and only the
 * reverse-geocode query must carry the encoded auth token. A null or empty URL or a missing token
 * must send nothing. An unreachable server or a non-JSON body must report b.NETWORK_ERROR.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapapi.http.LocalServer;
import com.baidu.platform.comjni.util.AppMD5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloudSearchTest {
    /** Each delivery, made on the main thread, as "type status error". */
    private final List<String> delivered = new ArrayList<>();
    /**
     * The server's lambda reads this field on every request, so a test can change the answer
     * between calls. For example, status 2 is delivered as "2 2", status then error.
     */
    private String answer = "{\"status\":2}";
    private final LocalServer server = new LocalServer(query -> answer);
    private final ICloudCenter center = new a();

    public CloudSearchTest() throws Exception {
        // HttpClient.authToken is static, so it is set for each test instance here and cleared in
        // clearToken so that one test cannot leak it into the next.
        HttpClient.authToken = "token 1";
        center.a(new CloudListener() {
            public void onGetSearchResult(CloudSearchResult result, int error) {
                record("search " + result.status + " " + error);
            }

            public void onGetDetailSearchResult(DetailSearchResult result, int error) {
                record("detail " + result.status + " " + error);
            }

            public void onGetCloudRgcResult(CloudRgcResult result, int error) {
                record("rgc " + result.status + " " + error);
            }
        });
    }

    private void record(String result) {
        // Fails the test if any delivery arrives off the main looper's thread.
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        delivered.add(result);
    }

    @After
    public void clearToken() {
        HttpClient.authToken = null;
    }

    @Test
    public void eachRequestDeliversItsResultTypeSigned() throws Exception {
        // Each result is awaited before the next call, so delivered and server.queries follow the
        // order of the calls.
        assertTrue(center.a(server.url + "/geosearch?q=park"));
        assertTrue(LocalServer.runMainUntil(() -> delivered.size() == 1));
        assertTrue(center.b(server.url + "/detail?uid=7"));
        assertTrue(LocalServer.runMainUntil(() -> delivered.size() == 2));
        answer = "{\"status\":0}";
        assertTrue(center.c(server.url + "/rgc?location=39.9,116.4"));
        assertTrue(LocalServer.runMainUntil(() -> delivered.size() == 3));
        assertEquals(List.of("search 2 2", "detail 2 2", "rgc 0 0"), delivered);
        // Only the third query, the rgc one, must contain the token as encoded by AppMD5 with
        // another parameter after it. In every query, the text after "&sign=" (six characters,
        // hence sign + 6) must equal getSignMD5String of everything before it.
        String token = "&token=" + AppMD5.encodeUrlParamsValue("token 1") + "&";
        for (int i = 0; i < 3; i++) {
            String query = server.queries.get(i);
            assertEquals(i == 2, query.contains(token));
            int sign = query.indexOf("&sign=");
            assertEquals(AppMD5.getSignMD5String(query.substring(0, sign)), query.substring(sign + 6));
        }
    }

    @Test
    public void withoutTokenOrUrlNothingIsSent() {
        // A null or empty URL is refused with no callback. The rgc call without a token is refused
        // too, but still reports status 0 and error -4. In none of the three cases does a query
        // reach the server.
        assertFalse(center.a((String) null));
        assertFalse(center.b(""));
        HttpClient.authToken = null;
        assertFalse(center.c(server.url + "/rgc?location=1,2"));
        assertEquals(List.of("rgc 0 -4"), delivered);
        assertTrue(server.queries.isEmpty());
    }

    @Test
    public void unreachableServerOrNonJsonReportsNetworkError() throws Exception {
        // Nothing listens on port 1 of the loopback address, so the client's failure path gives
        // status 0 with b.NETWORK_ERROR. An HTML body that cannot be parsed as JSON gives the
        // same.
        assertTrue(center.b("http://127.0.0.1:1/detail?uid=7"));
        assertTrue(LocalServer.runMainUntil(() -> !delivered.isEmpty()));
        answer = "<html>busy</html>";
        assertTrue(center.a(server.url + "/geosearch?q=park"));
        assertTrue(LocalServer.runMainUntil(() -> delivered.size() == 2));
        assertEquals(List.of("detail 0 " + b.NETWORK_ERROR, "search 0 " + b.NETWORK_ERROR), delivered);
    }
}

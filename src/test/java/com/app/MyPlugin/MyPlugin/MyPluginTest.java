/*
 * Drives the Cordova plugin registered as MyPlugin inside a MainActivity started under
 * Robolectric. Each action is called through execute as the page would call it, and each answer is
 * recorded in order as "ok" or "error" followed by its message. The tests cover getChannelId,
 * getlocation and refreshLocation against the channel id and fix cached on MyAPPlication. They
 * also check that execute returns false for an action the plugin does not know.
 */
package com.app.MyPlugin.MyPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.cordova.lyjl.MainActivity;
import io.cordova.lyjl.MainActivityTest;
import io.cordova.lyjl.MyAPPlication;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPluginTest {
    private final List<String> answers = new ArrayList<>();
    private CordovaPlugin plugin;

    /**
     * Each test starts a fresh activity and takes the plugin instance held by its web view's
     * PluginManager.
     */
    private void startApp() {
        MainActivity activity = MainActivityTest.start();
        plugin = MainActivityTest.webView(activity).getCordovaWebView().getPluginManager().getPlugin("MyPlugin");
    }

    /** Runs the action as the page's cordova.exec would and returns whether it was taken. */
    private boolean exec(String action) throws Exception {
        // The arguments are a JSON array holding one string. The CallbackContext has no web view
        // because sendPluginResult is overridden, so every answer lands in answers instead.
        return plugin.execute(action, "[\"page\"]", new CallbackContext("MyPlugin1", null) {
            @Override
            public void sendPluginResult(PluginResult result) {
                // The status is compared by ordinal because PluginResult.getStatus returns an int.
                boolean ok = result.getStatus() == PluginResult.Status.OK.ordinal();
                answers.add((ok ? "ok " : "error ") + result.getStrMessage());
            }
        });
    }

    @Test
    public void getChannelIdAnswersTheBoundChannelOrAnError() throws Exception {
        startApp();
        String channelId = MyAPPlication.getInstance().channelId;
        exec("getChannelId");
        // After the cached channel id is cleared, the second call must answer an error whose
        // message prints as null.
        MyAPPlication.getInstance().channelId = null;
        exec("getChannelId");
        assertEquals(List.of("ok " + channelId, "error null"), answers);
    }

    @Test
    public void getlocationAnswersTheCachedFixOrAnError() throws Exception {
        startApp();
        // With no fix cached, the first call answers the error text. Setting lat and lng by hand
        // makes the second call answer "39.9,116.4", latitude first.
        exec("getlocation");
        MyAPPlication.getInstance().lat = 39.9;
        MyAPPlication.getInstance().lng = 116.4;
        exec("getlocation");
        assertEquals(List.of("error 经纬度获取失败", "ok 39.9,116.4"), answers);
    }

    @Test
    public void refreshLocationAnswersNoFixOrCachesANewFixAndUnknownActionsAreRefused() throws Exception {
        startApp();
        exec("refreshLocation");
        // The main looper is idled after each call, so work the action posted to the main thread
        // runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        // deviceFix gives the device a GPS fix at 39.9,116.4 and grants fine location. The second
        // refresh answers that fix and caches it on MyAPPlication, which the lng assertion checks.
        MainActivityTest.deviceFix(true);
        exec("refreshLocation");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error 经纬度获取失败", "ok 39.9,116.4"), answers);
        assertEquals(116.4, MyAPPlication.getInstance().lng, 0);
        // An action the plugin does not know makes execute return false.
        assertFalse(exec("getChannel"));
    }
}

/*
 * Tests MainActivity under Robolectric and lends start, webView and deviceFix to other tests. It
 * checks that the Cordova web view loads the bundled start page and that accepting the dialog
 * stores "1". With location permission granted, the device's last fix must be cached on
 * MyAPPlication. Without permission, both location permissions must be requested, a denial must
 * show a toast and a grant must lead to the fix. The push bind must set a numeric channel id, and
 * pushed messages and notifications must reach the app's receiver and show in its custom layout.
 */
package io.cordova.lyjl;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the activity through create, start, resume and first layout. Idling the main
     * looper then runs what the startup posted to it before the activity is returned.
     */
    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static SystemWebView webView(MainActivity activity) {
        // The web view is expected to be the first child of the content frame.
        return (SystemWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Gives the device a fix at 39.9,116.4, and the app the permission if granted. */
    public static void deviceFix(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // The fix is stored as the LocationManager's last known GPS location. When granted is
        // false the fix still exists, but the app has no permission to read it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        if (granted) {
            shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        }
    }

    @Test
    public void loadsLaunchUrlAndAcceptStoresOne() {
        MainActivity activity = start();
        assertEquals("file:///android_asset/www/index.html", shadowOf(webView(activity)).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.accept_btn).performClick();
        assertEquals("1", SharedPreferencesUtil.getFromFile(activity, Constant.FIRSTSTART));
        assertFalse(dialog.isShowing() || activity.isFinishing());
    }

    @Test
    public void grantedPermissionStoresTheDeviceFixAndNoFixNothing() {
        // With permission but no fix, lat stays 0. After deviceFix, a second start caches
        // 39.9,116.4 on the shared application instance.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        start();
        assertEquals(0, MyAPPlication.getInstance().lat, 0);
        deviceFix(true);
        start();
        assertEquals(39.9, MyAPPlication.getInstance().lat, 0);
        assertEquals(116.4, MyAPPlication.getInstance().lng, 0);
    }

    @Test
    public void withoutPermissionAsksBothThenDenialToastsAndGrantLocates() {
        deviceFix(false);
        MainActivity activity = start();
        // The last permission request must list coarse and then fine location, in that order.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(List.of(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION), List.of(request.requestedPermissions));
        // -1 is PERMISSION_DENIED for both. The denial must show the toast and leave lat at 0.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        assertEquals("获取位置权限失败，请手动开启", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MyAPPlication.getInstance().lat, 0);
        // The permission is granted before the result is replayed with 0, PERMISSION_GRANTED, so
        // the location read that follows is allowed. The looper is idled so that read completes.
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.9, MyAPPlication.getInstance().lat, 0);
    }

    /**
     * Imitates the push server with a broadcast to the app's receiver in builder 1's style. The
     * method name doubles as the extra key that holds the text, and the same text is also sent as
     * the title.
     */
    private void push(String method, String text) {
        app.sendBroadcast(PushMessageReceiver.intent(app, method)
                .putExtra("builder_id", 1).putExtra(method, text).putExtra("title", text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushBindsAndDeliversMessagesAndNotificationsInTheCustomStyle() throws Exception {
        start();
        // After start, the push bind must have left a channel id made only of digits on
        // MyAPPlication.
        assertTrue(MyAPPlication.getInstance().channelId.matches("\\d+"));
        push("message", "m1");
        push("notification", "通知");
        // The first notification posted comes from the "notification" push. It shows only if the
        // app registered a style under builder id 1, and that style must use channel "Push" and
        // set auto-cancel.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Push", notification.getChannelId());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Applying the RemoteViews to a throwaway parent inflates the custom layout, so its title
        // view can be read.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("通知", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        // Sending the content intent replays the push as a click broadcast, which reaches
        // onNotificationClicked once the looper idles.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The app's receiver logs each callback under the tag AOAO. The messages are joined so
        // each expected line can be found anywhere in them.
        String logs = ShadowLog.getLogsForTag("AOAO").stream().map(log -> log.msg).collect(Collectors.joining());
        assertTrue(logs.contains("onMessage  s----->m1"));
        assertTrue(logs.contains("onNotificationArrived  s----->通知") && logs.contains("onNotificationClicked  s----->通知"));
    }
}

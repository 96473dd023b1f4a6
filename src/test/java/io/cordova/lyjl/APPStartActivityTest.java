/*
 * Tests APPStartActivity under Robolectric. On a first start it shows a dialog whose two links
 * open PrivacyActivity and ProtocalActivity. Its accept button stores "1" under
 * Constant.FIRSTSTART, opens MainActivity and finishes; its close button finishes and stores
 * nothing. Once "1" is stored, no dialog shows, and MainActivity opens only after at least two
 * seconds.
 */
package io.cordova.lyjl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.baidu.mapapi.http.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class APPStartActivityTest {
    private APPStartActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(APPStartActivity.class).setup().get();
    }

    private String next() {
        // getNextStartedActivity removes the intent it returns, so each call reports the next
        // activity started since the last check, or null if there is none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private void click(int id) {
        // Clicks a view by id inside the latest dialog, so the dialog's layout must contain these
        // ids.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
    }

    @Test
    public void firstStartAsksAndAcceptStoresOneAndOpensMain() {
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        click(R.id.privacy_tv);
        assertEquals(".PrivacyActivity", next());
        click(R.id.protocal_tv);
        assertEquals(".ProtocalActivity", next());
        click(R.id.accept_btn);
        assertEquals("1", SharedPreferencesUtil.getFromFile(activity, Constant.FIRSTSTART));
        assertEquals(".MainActivity", next());
        assertTrue(activity.isFinishing() && !dialog.isShowing());
    }

    @Test
    public void closeFinishesAndStoresNothing() {
        start();
        click(R.id.close_btn);
        assertTrue(activity.isFinishing());
        assertNull(SharedPreferencesUtil.getFromFile(activity, Constant.FIRSTSTART));
        assertNull(next());
    }

    @Test
    public void laterStartOpensMainAfterTwoSeconds() throws Exception {
        // Stored before start, so the activity finds the flag and skips the dialog.
        SharedPreferencesUtil.saveToFile(RuntimeEnvironment.getApplication(), Constant.FIRSTSTART, "1");
        long begin = System.currentTimeMillis();
        start();
        // Right after start there is neither a dialog nor a started activity, because MainActivity
        // waits for the delay.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(next());
        // runMainUntil idles the looper until the activity finishes, for five seconds at most. The
        // elapsed-time check then confirms the wait lasted at least 2000 ms.
        assertTrue(LocalServer.runMainUntil(activity::isFinishing));
        assertTrue(System.currentTimeMillis() - begin >= 2000);
        assertEquals(".MainActivity", next());
    }
}

/*
 * Start screen that either moves on to MainActivity after a delay or first asks for privacy
 * consent. onCreate creates the Timer before isShowPrivacy reads the stored firstStart value. If
 * that value is "1", a TimerTask posts BEGIN to mHandler after DELAY ms. Otherwise a
 * non-cancelable dialog waits in onClick, where accepting stores "1" and continues, and closing
 * ends the activity.
 */
package io.cordova.lyjl;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CordovaActivity;

public class APPStartActivity extends CordovaActivity implements View.OnClickListener {
    /**
     * Milliseconds the screen stays up on launches after consent was given.
     */
    private static final long DELAY = 2000;
    private AlertDialog privacyalertDialog;
    private static final int BEGIN = 0;
    private Timer mTimer;

    /**
     * Built with the activity on the main thread; the TimerTask runs on the Timer's own thread, so
     * it posts BEGIN here and startActivity and finish run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BEGIN:
                    Intent intent = new Intent(APPStartActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Must exist before isShowPrivacy, which may schedule on it, and before onDestroy cancels
        // it.
        mTimer = new Timer();
        isShowPrivacy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling drops a still-pending TimerTask, so leaving within DELAY does not start
        // MainActivity afterwards.
        mTimer.cancel();
    }

    /**
     * 是否是第一次启动
     */
    private void isShowPrivacy() {
        String firstStart = SharedPreferencesUtil.getFromFile(APPStartActivity.this, Constant.FIRSTSTART);
        // Only the exact value "1" skips the dialog; a missing, blank or different value shows it.
        // The isNotEmpty check keeps equals from being called on null.
        if (isNotEmpty(firstStart) && SharedPreferencesUtil.getFromFile(APPStartActivity.this, Constant.FIRSTSTART).equals("1")) {
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(BEGIN);
                }
            }, DELAY);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(APPStartActivity.this);
            View view = LayoutInflater.from(APPStartActivity.this).inflate(R.layout.privacy_dialog, null);
            builder.setView(view);
            view.findViewById(R.id.close_btn).setOnClickListener(this);//关闭协议
            view.findViewById(R.id.accept_btn).setOnClickListener(this);//接受协议
            view.findViewById(R.id.privacy_tv).setOnClickListener(this);//隐私政策
            view.findViewById(R.id.protocal_tv).setOnClickListener(this);//服务协议

            privacyalertDialog = builder.create();
            // Back cannot dismiss it, so the user must press close or accept.
            privacyalertDialog.setCancelable(false);
            privacyalertDialog.show();
        }
    }

    private boolean isNotEmpty(String msg) {
        // Trimming makes a whitespace-only value count as empty.
        return msg != null && !TextUtils.isEmpty(msg.trim());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_tv:
                startActivity(new Intent(APPStartActivity.this, PrivacyActivity.class));
                break;
            case R.id.protocal_tv:
                startActivity(new Intent(APPStartActivity.this, ProtocalActivity.class));
                break;
            case R.id.close_btn:
                privacyalertDialog.dismiss();
                finish();
                break;
            case R.id.accept_btn:
                // Writing "1" makes later launches take the timer path instead of showing the
                // dialog.
                SharedPreferencesUtil.saveToFile(APPStartActivity.this, Constant.FIRSTSTART, "1");
                privacyalertDialog.dismiss();
                startActivity(new Intent(APPStartActivity.this, MainActivity.class));
                finish();
                break;
        }
    }
}

/*
 * Shows the text resource that documentText returns in a padded TextView inside a ScrollView.
 * ProtocalActivity overrides only that method to show another document.
 */
package io.cordova.lyjl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the privacy policy as text.
 */
public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        text.setText(documentText());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    /**
     * This must return a string resource id, since setText(int) looks the id up in the resources.
     */
    protected int documentText() {
        return R.string.privacy_policy_text;
    }
}

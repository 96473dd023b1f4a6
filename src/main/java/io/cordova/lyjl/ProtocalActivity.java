package io.cordova.lyjl;

/**
 * Shows the service agreement as text.
 */
public class ProtocalActivity extends PrivacyActivity {
    @Override
    protected int documentText() {
        return R.string.service_agreement_text;
    }
}

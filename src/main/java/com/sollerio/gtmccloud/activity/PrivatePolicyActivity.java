/*
 * Shows the privacy policy text, filled in with the company and app names, and returns the user's
 * choice to the caller as the activity result.
 */
package com.sollerio.gtmccloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.ActivityTag;

/**
 * Shows the privacy policy. Its result always carries "agreement": true for agree, false for
 * disagree or back.
 */
public class PrivatePolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy);
        ((TextView) findViewById(R.id.policy_text)).setText(getString(R.string.privacy_policy_text, ActivityTag.company, ActivityTag.appname));
        findViewById(R.id.policy_agree).setOnClickListener(v -> finishWith(true));
        findViewById(R.id.policy_disagree).setOnClickListener(v -> finishWith(false));
        // Set at the start so that leaving by back, which never reaches finishWith, still returns
        // agreement false with RESULT_CANCELED.
        setResult(RESULT_CANCELED, new Intent().putExtra("agreement", false));
    }

    private void finishWith(boolean agreement) {
        // Both buttons return RESULT_OK, so agree and disagree differ only in the agreement extra.
        setResult(RESULT_OK, new Intent().putExtra("agreement", agreement));
        finish();
    }
}

/*
 * Routes clicks from the login screen's buttons to LoginActivity actions, picking the action by
 * the variant fixed at construction.
 */
package com.elralio.aide.ui.auth;

import android.content.Intent;
import android.view.View;

import com.elralio.aide.ui.privacy.PrivacyPolicyActivity;

public final class LoginClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int variant) {
        this.variant = variant;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                LoginActivity.Companion companion = LoginActivity.Companion;
                // Opens the privacy policy screen on top of the login screen without finishing it.
                this.activity.startActivity(new Intent(this.activity, PrivacyPolicyActivity.class));
                return;
            }
            case 1:
                this.activity.onLoginClick();
                return;
            // Any variant other than 0 or 1, negative values included, runs onSendCodeClick.
            default:
                this.activity.onSendCodeClick();
                return;
        }
    }
}

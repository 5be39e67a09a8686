/*
 * Handles the two buttons of the splash privacy dialog, and the constructor used picks the mode.
 * Agreeing records consent in shared preferences, notifies the application and continues startup.
 * Declining dismisses the dialog and finishes this activity along with those below it in the task.
 */
package com.elralio.aide.ui.splash;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.elralio.aide.SinanApplication;

public final class SplashDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity splashActivity, Dialog dialog) {
        // The two constructors differ only in argument order: activity first gives mode 0, agree.
        this.mode = 0;
        this.activity = splashActivity;
        this.dialog = dialog;
    }

    public SplashDialogClickListener(Dialog dialog, SplashActivity splashActivity) {
        // Dialog first gives mode 1, decline.
        this.mode = 1;
        this.dialog = dialog;
        this.activity = splashActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                this.activity.getSharedPreferences("sinan_prefs", 0).edit().putBoolean("privacy_agreed", true)
                        .putInt("privacy_agreed_version", 5).apply();
                Application application = this.activity.getApplication();
                // onPrivacyAgreed runs only when the application is a SinanApplication; any other
                // type skips that call.
                SinanApplication sinanApplication = application instanceof SinanApplication
                        ? (SinanApplication) application : null;
                if (sinanApplication != null) {
                    sinanApplication.onPrivacyAgreed();
                }
                this.dialog.dismiss();
                this.activity.continueAfterPrivacy();
                return;
            }
            default:
                this.dialog.dismiss();
                this.activity.finishAffinity();
                return;
        }
    }
}

/*
 * Watches the phone field after each edit. It enables the send-code button only for 11-character
 * input that passes the k8.y_2.Z check against "1", then lets the activity recompute the login
 * button.
 */
package com.elralio.aide.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class LoginPhoneTextWatcher implements TextWatcher {
    final LoginActivity activity;

    public LoginPhoneTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String phone = String.valueOf(s);
        View sendCodeButton = LoginActivity.getBtnSendCode(this.activity);
        // Sending a code needs an 11-digit number starting with "1".
        sendCodeButton.setEnabled(phone.length() == 11 && k8.y_2.Z(phone, "1", false));
        // Runs on every edit, whatever the phone check decided, so the login button also tracks
        // the phone text.
        this.activity.updateLoginButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}

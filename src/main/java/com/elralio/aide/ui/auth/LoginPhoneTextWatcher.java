/*
 * Watches the phone field after each edit. It enables the send-code button only for 11-character
 * input that starts with "1", then lets the activity recompute the login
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
        View sendCodeButton = this.activity.getBtnSendCode();
        // Sending a code needs an 11-digit number starting with "1".
        sendCodeButton.setEnabled(phone.length() == 11 && phone.startsWith("1"));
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

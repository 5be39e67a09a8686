/*
 * Re-evaluates the login button after every edit of the field it watches, with no check of its
 * own; the before and on-change callbacks do nothing.
 */
package com.elralio.aide.ui.auth;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    public LoginTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Companion companion = LoginActivity.Companion;
        loginActivity.updateLoginButton();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}

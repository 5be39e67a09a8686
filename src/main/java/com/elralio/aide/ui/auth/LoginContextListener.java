/*
 * Runs LoginActivity injection from a context callback: a(Context) ignores its argument and calls
 * inject, which does nothing after the first call.
 */
package com.elralio.aide.ui.auth;

import android.content.Context;

public final class LoginContextListener implements b.b_2 {
    final LoginActivityBase activity;

    public LoginContextListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void a(Context context) {
        this.activity.inject();
    }
}

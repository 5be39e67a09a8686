/*
 * Runs LoginActivity injection from a context callback: onContextAvailable(Context) ignores its argument and calls
 * inject, which does nothing after the first call.
 */
package com.elralio.aide.ui.auth;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

public final class LoginContextListener implements OnContextAvailableListener {
    final LoginActivityBase activity;

    public LoginContextListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}

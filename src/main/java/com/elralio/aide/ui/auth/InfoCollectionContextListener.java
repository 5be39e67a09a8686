/*
 * Turns a context callback into injection: onContextAvailable(Context) ignores the context and calls inject on the
 * activity, which returns early after its first run.
 */
package com.elralio.aide.ui.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InfoCollectionContextListener implements OnContextAvailableListener {
    final InfoCollectionActivityBase activity;

    public InfoCollectionContextListener(InfoCollectionActivity infoCollectionActivity) {
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}

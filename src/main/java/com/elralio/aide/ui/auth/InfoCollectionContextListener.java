/*
 * Turns a context callback into injection: a(Context) ignores the context and calls inject on the
 * activity, which returns early after its first run.
 */
package com.elralio.aide.ui.auth;

import android.content.Context;

public final class InfoCollectionContextListener implements b.b_2 {
    final InfoCollectionActivityBase activity;

    public InfoCollectionContextListener(InfoCollectionActivity infoCollectionActivity) {
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void a(Context context) {
        this.activity.inject();
    }
}

/*
 * Runs the activity's one-time Hilt injection when its context first becomes available, which
 * happens inside the superclass onCreate, before the activity reads injected fields.
 */
package com.elralio.aide.ui.diagnostic;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

public final class InjectOnContextListener implements OnContextAvailableListener {
    final BaseDiagnosticActivity activity;

    public InjectOnContextListener(MemoryDiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}

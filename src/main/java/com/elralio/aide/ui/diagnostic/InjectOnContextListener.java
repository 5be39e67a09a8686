package com.elralio.aide.ui.diagnostic;

import android.content.Context;

/**
 * The BaseDiagnosticActivity constructor registers this through y(...). When it is invoked, it
 * runs the activity's one-time field injection.
 */
public final class InjectOnContextListener implements b.b_2 {
    final BaseDiagnosticActivity activity;

    public InjectOnContextListener(MemoryDiagnosticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        activity.inject();
    }
}

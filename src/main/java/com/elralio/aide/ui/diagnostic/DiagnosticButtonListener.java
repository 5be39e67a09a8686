package com.elralio.aide.ui.diagnostic;

import android.view.View;

import com.bumptech.glide.f_2;

/**
 * Action 0 starts the diagnostic export and any other value closes the activity. The back button
 * passes 1.
 */
public final class DiagnosticButtonListener implements View.OnClickListener {
    public final int action;
    public final MemoryDiagnosticActivity activity;

    public DiagnosticButtonListener(MemoryDiagnosticActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        MemoryDiagnosticActivity activity = this.activity;
        switch (this.action) {
            case 0:
                int id = MemoryDiagnosticActivity.ID;
                j2.b_2.q(activity, "this$0");
                // The export work is handed to ExportDiagnosticCoroutine, so the click handler
                // itself does no export.
                j2.b_2.x(f_2.m(activity), null, 0, new ExportDiagnosticCoroutine(activity, null), 3);
                return;
            default:
                int id2 = MemoryDiagnosticActivity.ID;
                j2.b_2.q(activity, "this$0");
                activity.finish();
                return;
        }
    }
}

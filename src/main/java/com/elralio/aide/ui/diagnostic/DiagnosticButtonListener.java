/*
 * Handles both buttons of the memory diagnostic screen with one class. Action 0 starts the export
 * coroutine in the activity's lifecycle scope, and any other action closes the activity.
 */
package com.elralio.aide.ui.diagnostic;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
        // Only 0 is tested; MemoryDiagnosticActivity passes 1 for its back button, which falls to
        // the default branch, as would any other value.
        switch (this.action) {
            // lifecycleScope ties the launched export to the activity, so it is cancelled when the
            // activity is destroyed, for example after finish().
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The export work is handed to exportDiagnosticCoroutine, so the click handler
                // itself does no export.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> ExportDiagnosticCoroutineKt.exportDiagnosticCoroutine(activity, cont));
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
        }
    }
}

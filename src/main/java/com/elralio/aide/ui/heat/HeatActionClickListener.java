/*
 * Adapts a no-argument Kotlin callback to a View click listener. The action code given at
 * construction selects a switch branch, and every branch runs the same callback.
 */
package com.elralio.aide.ui.heat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HeatActionClickListener implements View.OnClickListener {
    public final int action;
    public final Function0<Unit> callback;

    /**
     * The constructor takes the callback first and the action second. The Unit result of the
     * callback is ignored on click.
     */
    public HeatActionClickListener(Function0<Unit> callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    // Shared click listener for several screens; only case 1 tolerates a missing callback.
    @Override
    public final void onClick(View v) {
        // Values outside 0 to 5 reach the default branch, which also invokes the callback, so any
        // int action still triggers it.
        int i = this.action;
        Function0<Unit> previewAction = this.callback;
        switch (i) {
            case 0:
                previewAction.invoke();
                break;
            case 1:
                if (previewAction != null) {
                    previewAction.invoke();
                }
                break;
            case 2:
                previewAction.invoke();
                break;
            case 3:
                previewAction.invoke();
                break;
            case 4:
                previewAction.invoke();
                break;
            case 5:
                previewAction.invoke();
                break;
            default:
                previewAction.invoke();
                break;
        }
    }
}

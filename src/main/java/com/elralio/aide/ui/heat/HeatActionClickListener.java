package com.elralio.aide.ui.heat;

import android.view.View;

import functions.PreviewAction;

/**
 * Every case runs the same callback. The action value only decides whether a null callback is
 * checked first.
 */
public final class HeatActionClickListener implements View.OnClickListener {
    public final int action;
    public final PreviewAction callback;

    public HeatActionClickListener(PreviewAction callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    // Shared click listener for several screens; only case 1 tolerates a missing callback.
    @Override
    public final void onClick(View v) {
        int i = this.action;
        PreviewAction previewAction = this.callback;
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
            // Action values above 5 or below 0 also end up here and invoke the callback.
            default:
                previewAction.invoke();
                break;
        }
    }
}

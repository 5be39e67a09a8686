package com.elralio.aide.ui.feedback;

import android.app.Dialog;
import android.view.View;

import com.elralio.aide.ui.order.OrderDialogs;

/**
 * This is a shared click handler, and every type ends by dismissing the dialog. Types 3 and above
 * all fall to the default branch.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int type;

    public DialogDismissListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        switch (this.type) {
            case 0:
                // Only the static field read differs between branches; the dismissal is the same
                // in each.
                FeedbackUiHolder feedbackUiHolder = FeedbackDetailFragment.Companion;
                j2.b_2.q(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 1:
                int i = FeedbackEditFragment.INITIAL_VALUE;
                j2.b_2.q(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 2:
                int i2 = FeedbackEditFragment.INITIAL_VALUE;
                j2.b_2.q(dialog, "$dialog");
                dialog.dismiss();
                return;
            case 3:
                OrderDialogs orderDialogs = OrderDialogs.INSTANCE;
                j2.b_2.q(dialog, "$dialog");
                dialog.dismiss();
                return;
            default:
                OrderDialogs orderDialogs2 = OrderDialogs.INSTANCE;
                j2.b_2.q(dialog, "$dialog");
                dialog.dismiss();
                return;
        }
    }
}

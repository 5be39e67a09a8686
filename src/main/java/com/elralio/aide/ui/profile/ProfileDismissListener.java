/*
 * Calls cancelJob on the given SharePosterDialog whenever the dialog this listener is attached to
 * is dismissed, whatever caused the dismissal.
 */
package com.elralio.aide.ui.profile;

import android.content.DialogInterface;

public final class ProfileDismissListener implements DialogInterface.OnDismissListener {
    public final SharePosterDialog controller;

    public ProfileDismissListener(SharePosterDialog sharePosterDialog) {
        this.controller = sharePosterDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.controller.cancelJob();
    }
}

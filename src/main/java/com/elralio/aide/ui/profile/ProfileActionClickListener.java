/*
 * Sends a click to one of four SharePosterDialog actions, chosen by an integer fixed at
 * construction, so one listener class can serve several buttons.
 */
package com.elralio.aide.ui.profile;

import android.view.View;

public final class ProfileActionClickListener implements View.OnClickListener {

    public final int action;
    public final SharePosterDialog controller;

    public ProfileActionClickListener(SharePosterDialog sharePosterDialog, int i) {
        this.action = i;
        this.controller = sharePosterDialog;
    }

    @Override
    public final void onClick(View view) {
        SharePosterDialog sharePosterDialog = this.controller;
        // 0 dismisses, 1 goes to the next page and 2 saves; any other value, negatives included,
        // shares.
        switch (this.action) {
            case 0:
                sharePosterDialog.dismissDialog();
                break;
            case 1:
                sharePosterDialog.nextPage();
                break;
            case 2:
                sharePosterDialog.savePoster();
                break;
            default:
                sharePosterDialog.sharePoster();
                break;
        }
    }
}

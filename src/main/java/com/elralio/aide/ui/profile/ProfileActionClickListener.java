package com.elralio.aide.ui.profile;

import android.view.View;

/**
 * One listener for the poster dialog buttons: 0 dismisses, 1 shows the next page, 2 saves. Every
 * other value, negatives included, shares.
 */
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
        switch (this.action) {
            case 0:
                SharePosterDialog.dismissDialog(sharePosterDialog);
                break;
            case 1:
                SharePosterDialog.nextPage(sharePosterDialog);
                break;
            case 2:
                SharePosterDialog.savePoster(sharePosterDialog);
                break;
            default:
                SharePosterDialog.sharePoster(sharePosterDialog);
                break;
        }
    }
}

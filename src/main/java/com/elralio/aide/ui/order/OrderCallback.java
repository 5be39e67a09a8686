/*
 * Result handler shared by two kinds of results, chosen by kind, that forwards each result to a
 * CheckinController.
 */
package com.elralio.aide.ui.order;

import android.net.Uri;

import activityresult.ResultHandler;

// Kind 0 receives a Boolean result, the other kind an image Uri.
public final class OrderCallback implements ResultHandler {
    public final int kind;
    public final CheckinController controller;

    public OrderCallback(CheckinController checkinController, int kind) {
        this.kind = kind;
        this.controller = checkinController;
    }

    @Override
    public final void onResult(Object obj) {
        // Any kind other than 0 takes the Uri path, so the value must be a Uri or null.
        switch (this.kind) {
            case 0:
                CheckinController.onCameraResult(this.controller, (Boolean) obj);
                return;
            default:
                Uri uri = (Uri) obj;
                // A null Uri is dropped without calling the controller.
                if (uri != null) {
                    this.controller.recognizeImage(uri);
                    return;
                }
                return;
        }
    }
}

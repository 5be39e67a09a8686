/*
 * Receives a Uri result and starts work for it. Variant 0 starts an UpdateAvatarCoroutine and any
 * other variant starts an UpdateLicenseCoroutine, each passed to j2.b_2.x together with the
 * activity.
 */
package com.elralio.aide.ui.auth;

import android.net.Uri;

public final class InfoCollectionResultCallback implements c.c_2 {
    // Selects which of the shared result handlers this instance runs.
    public final int variant;
    public final InfoCollectionActivity activity;

    public InfoCollectionResultCallback(InfoCollectionActivity infoCollectionActivity, int variant) {
        this.variant = variant;
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void a(Object obj) {
        switch (this.variant) {
            case 0: {
                Uri uri = (Uri) obj;
                InfoCollectionActivityCompanion companion = InfoCollectionActivity.Companion;
                // A null Uri is ignored, and no coroutine is created.
                if (uri != null) {
                    j2.b_2.x(com.bumptech.glide.f_2.m(this.activity), null, 0, new UpdateAvatarCoroutine(this.activity, uri, null), 3);
                }
                return;
            }
            // Every variant except 0 lands here, so the license path is the fallback for unknown
            // values.
            default: {
                Uri uri = (Uri) obj;
                InfoCollectionActivityCompanion companion = InfoCollectionActivity.Companion;
                if (uri != null) {
                    j2.b_2.x(com.bumptech.glide.f_2.m(this.activity), null, 0, new UpdateLicenseCoroutine(this.activity, uri, null), 3);
                }
                return;
            }
        }
    }
}

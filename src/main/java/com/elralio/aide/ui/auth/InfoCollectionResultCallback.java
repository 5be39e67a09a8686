/*
 * Receives a Uri result and starts work for it. Variant 0 starts updateAvatarCoroutine and any
 * other variant starts vehicleLicenseOcrCoroutine, each launched in the activity's lifecycle scope.
 */
package com.elralio.aide.ui.auth;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InfoCollectionResultCallback implements ActivityResultCallback<Uri> {
    // Selects which of the shared result handlers this instance runs.
    public final int variant;
    public final InfoCollectionActivity activity;

    public InfoCollectionResultCallback(InfoCollectionActivity infoCollectionActivity, int variant) {
        this.variant = variant;
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void onActivityResult(Uri obj) {
        InfoCollectionActivity activity = this.activity;
        switch (this.variant) {
            case 0: {
                Uri uri = obj;
                // A null Uri is ignored, and no coroutine is created.
                if (uri != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, cont) -> UpdateAvatarCoroutineKt.updateAvatarCoroutine(activity, uri, cont));
                }
                return;
            }
            // Every variant except 0 lands here, so the license path is the fallback for unknown
            // values.
            default: {
                Uri uri = obj;
                if (uri != null) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, cont) -> VehicleLicenseOcrCoroutineKt.vehicleLicenseOcrCoroutine(activity, uri, cont));
                }
                return;
            }
        }
    }
}

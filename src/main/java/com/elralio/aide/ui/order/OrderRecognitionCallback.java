/*
 * Routes an activity result to the fragment, with kind choosing the handler. Kinds 0 and 1
 * delegate to the fragment's two result methods, and any other value handles a returned URI here.
 * In that branch, a RESULT_OK result carrying a data URI starts a coroutine in the fragment's
 * lifecycle scope to process it. Cancelled results, or results without a URI, are ignored.
 */
package com.elralio.aide.ui.order;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OrderRecognitionCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * kind is fixed per instance, so each registered launcher needs its own callback with the
     * matching kind.
     */
    public final int kind;
    public final OrderRecognitionFragment fragment;

    public OrderRecognitionCallback(OrderRecognitionFragment orderRecognitionFragment, int i) {
        this.kind = i;
        this.fragment = orderRecognitionFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        switch (this.kind) {
            case 0:
                this.fragment.onFirstActivityResult(obj);
                break;
            case 1:
                this.fragment.onSecondActivityResult(obj);
                break;
            default:
                OrderRecognitionFragment orderRecognitionFragment = this.fragment;
                ActivityResult result = obj;
                // Throws if the fragment reference is null.
                Intrinsics.checkNotNullParameter(orderRecognitionFragment, "this$0");
                // -1 is Activity.RESULT_OK; the returned URI is handled in a coroutine
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    Uri data = intent != null ? intent.getData() : null;
                    if (data != null) {
                        // Launching in the lifecycle scope ties the work to the fragment, so it is
                        // cancelled when that lifecycle is destroyed.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(orderRecognitionFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                (scope, continuation) -> HandleUriCoroutineKt.processUri(orderRecognitionFragment, data, continuation));
                        break;
                    }
                }
                break;
        }
    }
}

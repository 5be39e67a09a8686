package com.elralio.aide.ui.order;

import android.content.Intent;
import android.net.Uri;

/**
 * One class serves three result launchers; kind picks the handler.
 */
public final class OrderRecognitionCallback implements c.c_2 {
    public final int kind;
    public final OrderRecognitionFragment fragment;

    public OrderRecognitionCallback(OrderRecognitionFragment orderRecognitionFragment, int i) {
        this.kind = i;
        this.fragment = orderRecognitionFragment;
    }

    @Override
    public final void a(Object obj) {
        // Kinds 0 and 1 delegate to the fragment. Any other value handles a picked image.
        switch (this.kind) {
            case 0:
                OrderRecognitionFragment.onFirstActivityResult(this.fragment, (c.b_2) obj);
                break;
            case 1:
                OrderRecognitionFragment.onSecondActivityResult(this.fragment, (c.b_2) obj);
                break;
            default:
                OrderRecognitionFragment orderRecognitionFragment = this.fragment;
                c.b_2 result = (c.b_2) obj;
                OrderRecognitionFragmentCompanion companion = OrderRecognitionFragment.Companion;
                j2.b_2.q(orderRecognitionFragment, "this$0");
                // -1 is Activity.RESULT_OK; the returned URI is handled in a coroutine
                if (result.b() == -1) {
                    Intent intent = result.a();
                    Uri data = intent != null ? intent.getData() : null;
                    // A cancelled result, or one without an intent or data URI, does nothing.
                    if (data != null) {
                        j2.b_2.x(com.bumptech.glide.f_2.m(orderRecognitionFragment), null, 0, new OcrService(orderRecognitionFragment, data, null), 3);
                        break;
                    }
                }
                break;
        }
    }
}

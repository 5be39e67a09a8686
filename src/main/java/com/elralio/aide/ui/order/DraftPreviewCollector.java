/*
 * Flow collector that logs each non-empty batch of draft orders together with the fragment view
 * model's current recognition phase.
 */
package com.elralio.aide.ui.order;

import android.util.Log;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class DraftPreviewCollector implements FlowCollector {
    final OrderRecognitionFragment this$0;

    public DraftPreviewCollector(OrderRecognitionFragment orderRecognitionFragment) {
        this.this$0 = orderRecognitionFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value that is not a List fails at this cast; an empty list logs nothing, and every
        // call returns Unit without suspending.
        List list = (List) obj;
        if (!list.isEmpty()) {
            Log.d("OrderRecognitionFrag", "【草稿预览】收到" + list.size() + "条草稿订单，phase=" + this.this$0.getViewModel().getRecognitionPhase().getValue());
        }
        return Unit.INSTANCE;
    }
}

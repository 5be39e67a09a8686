/*
 * Flow collector bound to an OrderRecognitionFragment that shows each emitted value as a long
 * toast. It returns Unit at once and never suspends.
 */
package com.elralio.aide.ui.order;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ToastEmitter implements FlowCollector<Object> {
    final OrderRecognitionFragment this$0;

    public ToastEmitter(OrderRecognitionFragment orderRecognitionFragment) {
        this.this$0 = orderRecognitionFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        // The value must be a String or the cast throws. requireContext throws if the fragment is
        // detached.
        Toast.makeText(this.this$0.requireContext(), (String) obj, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}

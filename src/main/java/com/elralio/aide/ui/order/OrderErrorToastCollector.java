/*
 * Flow collector bound to an OrderRecognitionFragment that shows each emitted value as a long
 * toast in the fragment's context.
 */
package com.elralio.aide.ui.order;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class OrderErrorToastCollector implements FlowCollector<Object> {
    final OrderRecognitionFragment this$0;

    public OrderErrorToastCollector(OrderRecognitionFragment orderRecognitionFragment) {
        this.this$0 = orderRecognitionFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {
        // The value is cast to String, so a non-String emission throws ClassCastException.
        // requireContext throws if the fragment is no longer attached.
        Toast.makeText(this.this$0.requireContext(), (String) obj, Toast.LENGTH_LONG).show();
        return Unit.INSTANCE;
    }
}

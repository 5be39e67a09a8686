package com.elralio.aide.ui.order;

import android.widget.Toast;

import coroutine.ResumeCallback;
import flow.ValueCollector;
import unit.UnitValue;

/**
 * Shows each emitted String as a long toast and returns at once.
 */
public final class OrderErrorToastCollector implements ValueCollector {
    final OrderRecognitionFragment this$0;

    public OrderErrorToastCollector(OrderRecognitionFragment orderRecognitionFragment) {
        this.this$0 = orderRecognitionFragment;
    }

    @Override
    public final Object emit(Object obj, ResumeCallback continuation) {
        Toast.makeText(this.this$0.i0(), (String) obj, 1).show();
        return UnitValue.INSTANCE;
    }
}

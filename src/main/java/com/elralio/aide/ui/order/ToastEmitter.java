package com.elralio.aide.ui.order;

import android.widget.Toast;

import coroutine.ResumeCallback;
import flow.ValueCollector;
import unit.UnitValue;

/**
 * Shows each emitted value as a long toast.
 */
public final class ToastEmitter implements ValueCollector {
    final OrderRecognitionFragment this$0;

    public ToastEmitter(OrderRecognitionFragment orderRecognitionFragment) {
        this.this$0 = orderRecognitionFragment;
    }

    @Override
    public final Object emit(Object obj, ResumeCallback continuation) {
        // The value must be a String or the cast throws. Duration 1 is LENGTH_LONG.
        Toast.makeText(this.this$0.i0(), (String) obj, 1).show();
        return UnitValue.INSTANCE;
    }
}

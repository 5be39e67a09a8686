/*
 * Consumes emitted VlErrorEvent values: each one is logged and then handed to
 * OrderRecognitionFragment.showErrorDialog along with the fragment given at construction.
 */
package com.elralio.aide.ui.order;

import android.util.Log;

import com.elralio.aide.service.ocr.VlErrorEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ExceptionEventCollector implements FlowCollector<VlErrorEvent> {
    final OrderRecognitionFragment fragment;

    public ExceptionEventCollector(OrderRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(VlErrorEvent obj, Continuation<? super Unit> continuation) {
        // Every emitted value must be a VlErrorEvent; anything else throws ClassCastException
        // here.
        VlErrorEvent event = (VlErrorEvent) obj;
        Log.d("OrderRecognitionFrag", "【VL异常事件消费】准备弹窗: " + event);
        this.fragment.showErrorDialog(event);
        return Unit.INSTANCE;
    }
}

/*
 * Consumes emitted VlErrorEvent values: each one is logged and then handed to
 * OrderRecognitionFragment.showErrorDialog along with the fragment given at construction.
 */
package com.elralio.aide.ui.order;

import android.util.Log;

import com.elralio.aide.service.ocr.VlErrorEvent;

public final class ExceptionEventCollector implements o8.j_2 {
    final OrderRecognitionFragment fragment;

    public ExceptionEventCollector(OrderRecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, u7.e_2 continuation) {
        // Every emitted value must be a VlErrorEvent; anything else throws ClassCastException
        // here.
        VlErrorEvent event = (VlErrorEvent) obj;
        Log.d("OrderRecognitionFrag", "【VL异常事件消费】准备弹窗: " + event);
        OrderRecognitionFragment.showErrorDialog(this.fragment, event);
        return q7.o_2.a;
    }
}

package com.elralio.aide.ui.order;

/**
 * Keeps a fragment reference but adds no behaviour of its own.
 */
public final class RecognitionEffectImpl implements RecognitionEffect {
    final OrderRecognitionFragment this$0;

    public RecognitionEffectImpl(OrderRecognitionFragment orderRecognitionFragment) {
        this.this$0 = orderRecognitionFragment;
    }
}

/*
 * RecognitionEffect implementation that stores its OrderRecognitionFragment and declares no
 * behavior of its own.
 */
package com.elralio.aide.ui.order;

public final class RecognitionEffectImpl implements RecognitionEffect {
    public final OrderRecognitionFragment fragment;

    public RecognitionEffectImpl(OrderRecognitionFragment orderRecognitionFragment) {
        this.fragment = orderRecognitionFragment;
    }
}

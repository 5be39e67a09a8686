/*
 * Measures a progress bar when run. If the bar has a positive width, it passes the parent view,
 * that width and the stored position to the fragment's updateProgressIndicator. No other state is
 * read or kept.
 */
package com.elralio.aide.ui.order;

import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

public final class ViewMeasureRunnable implements Runnable {
    public final ProgressBar progressBar;
    public final OrderRecognitionFragment fragment;
    public final View parentView;
    public final int position;

    public ViewMeasureRunnable(ProgressBar progressBar, OrderRecognitionFragment fragment, View parentView, int position) {
        this.progressBar = progressBar;
        this.fragment = fragment;
        this.parentView = parentView;
        this.position = position;
    }

    @Override
    public final void run() {
        OrderRecognitionFragment orderRecognitionFragment = this.fragment;
        // Throws if the runnable was built with a null fragment.
        Intrinsics.checkNotNullParameter(orderRecognitionFragment, "this$0");
        View view = this.progressBar;
        // A view reports width 0 until it has been laid out. In that case nothing is updated, so
        // the indicator is never sized from zero.
        if (view.getWidth() > 0) {
            View parentView = this.parentView;
            orderRecognitionFragment.updateProgressIndicator(parentView, view.getWidth(), this.position);
        }
    }
}

/*
 * Collects a loading flag and shows the detail fragment's progress bar while it is true, removing
 * it from layout with GONE otherwise.
 */
package com.elralio.aide.ui.feedback;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ProgressVisibilityCollector implements FlowCollector<Boolean> {
    final FeedbackDetailFragment fragment;

    public ProgressVisibilityCollector(FeedbackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Boolean value, Continuation<? super Unit> continuation) {
        // Unboxing means a null emission would throw NullPointerException.
        boolean loading = value.booleanValue();
        fragment.getBinding().progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Returns Unit at once; the collector never suspends.
        return Unit.INSTANCE;
    }
}

/*
 * Shows the history fragment's progress bar while the collected loading flag is true, and sets it
 * to GONE when the flag is false, so it takes no layout space.
 */
package com.elralio.aide.ui.feedback;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class HistoryProgressEmitter implements FlowCollector<Boolean> {
   final FeedbackHistoryFragment fragment;

  public HistoryProgressEmitter(FeedbackHistoryFragment fragment0) {
    super();
    fragment = fragment0;
  }

  public final Object emit(Boolean value, Continuation<? super Unit> continuation) {
    boolean loading = value.booleanValue();
    fragment.getBinding().progressBar.setVisibility((loading ? View.VISIBLE : View.GONE));
    return Unit.INSTANCE;
  }
}

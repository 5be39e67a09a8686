/*
 * Toggles the edit fragment's progress bar from the collected submitting flag, VISIBLE for true
 * and GONE for false, reaching the views through requireBinding.
 */
package com.elralio.aide.ui.feedback;

import android.view.View;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SubmitProgressEmitter implements FlowCollector<Boolean> {
   final FeedbackEditFragment fragment;

  public SubmitProgressEmitter(FeedbackEditFragment fragment0) {
    super();
    this.fragment = fragment0;
  }

  public final Object emit(Boolean value, Continuation<? super Unit> continuation) {
    boolean loading = value.booleanValue();
    // GONE rather than INVISIBLE frees the bar's space in the layout.
    this.fragment.requireBinding().progressBar.setVisibility((loading ? View.VISIBLE : View.GONE));
    return Unit.INSTANCE;
  }
}

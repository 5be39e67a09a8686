/*
 * Collects error messages from the edit fragment's view model. Each non-null message is shown as a
 * short toast, and then clearError is called on the view model.
 */
package com.elralio.aide.ui.feedback;

import android.widget.Toast;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ErrorMessageEmitter implements FlowCollector<String> {
   final FeedbackEditFragment fragment;

  public ErrorMessageEmitter(FeedbackEditFragment fragment0) {
    super();
    this.fragment = fragment0;
  }

  public final Object emit(String value, Continuation<? super Unit> continuation) {
    String message = value;
    // A null message shows nothing and leaves the error state untouched.
    if(message != null) {
      Toast.makeText(this.fragment.requireContext(), ((CharSequence)message), Toast.LENGTH_SHORT).show();
      this.fragment.getViewModel().clearError();
    }

    return Unit.INSTANCE;
  }
}

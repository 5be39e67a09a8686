package com.elralio.aide.ui.feedback;

import android.widget.Toast;

public final class ErrorMessageEmitter implements o8.j_2 {
   final FeedbackEditFragment fragment;

  public ErrorMessageEmitter(FeedbackEditFragment fragment0) {
    super();
    this.fragment = fragment0;
  }

  public final Object emit(Object value, u7.e_2 continuation) {
    String message = (String)value;
    if(message != null) {
      // Duration 0 is Toast.LENGTH_SHORT. Null messages are ignored, and the error is cleared
      // after it is shown.
      Toast.makeText(this.fragment.i0(), ((CharSequence)message), 0).show();
      this.fragment.getViewModel().clearError();
    }

    return q7.o_2.a;
  }
}

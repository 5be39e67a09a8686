package com.elralio.aide.ui.feedback;

public final class SubmitProgressEmitter implements o8.j_2 {
   final FeedbackEditFragment fragment;

  public SubmitProgressEmitter(FeedbackEditFragment fragment0) {
    super();
    this.fragment = fragment0;
  }

  public final Object emit(Object value, u7.e_2 continuation) {
    // value must be a non-null Boolean. true shows the progress bar and false hides it with GONE.
    boolean loading = ((Boolean)value).booleanValue();
    FeedbackEditFragment.requireBinding(this.fragment).progressBar.setVisibility((loading ? 0 : 8));
    return q7.o_2.a;
  }
}

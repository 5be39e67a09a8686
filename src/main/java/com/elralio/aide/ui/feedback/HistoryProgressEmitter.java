package com.elralio.aide.ui.feedback;

public final class HistoryProgressEmitter implements o8.j_2 {
   final FeedbackHistoryFragment fragment;

  public HistoryProgressEmitter(FeedbackHistoryFragment fragment0) {
    super();
    fragment = fragment0;
  }

  /**
   * value must be a non-null Boolean. true shows the progress bar and false hides it with GONE.
   */
  public final Object emit(Object value, u7.e_2 continuation) {
    boolean loading = ((Boolean)value).booleanValue();
    FeedbackHistoryFragment.getBinding(fragment).progressBar.setVisibility((loading ? 0 : 8));
    return q7.o_2.a;
  }
}

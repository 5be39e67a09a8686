package com.elralio.aide.ui.feedback;

import android.widget.Toast;

import com.elralio.aide.data.model.FeedbackSubmitResponse;

public final class SubmitResultEmitter implements o8.j_2 {
   final FeedbackEditFragment fragment;

  public SubmitResultEmitter(FeedbackEditFragment fragment0) {
    super();
    this.fragment = fragment0;
  }

  public final Object emit(Object value, u7.e_2 continuation) {
    // Only a non-null response gets here. The toast, the draft clearing and q().q0() all run
    // before the result is cleared.
    if ((FeedbackSubmitResponse) value != null) {
      Toast.makeText(this.fragment.i0(), "\u63D0\u4EA4\u6210\u529F\uFF0C\u6211\u4EEC\u4F1A\u5C3D\u5FEB\u5904\u7406", Toast.LENGTH_SHORT).show();
      FeedbackViewModel viewModel = this.fragment.getViewModel();
      // Launched in the view model's scope
      j2.b_2.x(l8.e0_2.n(viewModel), null, 0, new ClearDraftTask(viewModel, null), 3);
      this.fragment.q().q0();
      this.fragment.getViewModel().clearSubmitResult();
    }

    return q7.o_2.a;
  }
}

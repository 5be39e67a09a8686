package com.elralio.aide.ui.feedback;

import android.widget.Toast;

import com.elralio.aide.data.model.FeedbackSubmitResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SubmitResultEmitter implements FlowCollector<FeedbackSubmitResponse> {
   final FeedbackEditFragment fragment;

  public SubmitResultEmitter(FeedbackEditFragment fragment0) {
    super();
    this.fragment = fragment0;
  }

  public final Object emit(FeedbackSubmitResponse value, Continuation<? super Unit> continuation) {
    // Only a non-null response gets here. The toast, the draft clearing and popBackStack all run
    // before the result is cleared.
    if (value != null) {
      Toast.makeText(this.fragment.requireContext(), "\u63D0\u4EA4\u6210\u529F\uFF0C\u6211\u4EEC\u4F1A\u5C3D\u5FEB\u5904\u7406", Toast.LENGTH_SHORT).show();
      FeedbackViewModel viewModel = this.fragment.getViewModel();
      // Launched in the view model's scope
      kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
          kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> ClearDraftTaskKt.clearDraft(viewModel, cont));
      this.fragment.getParentFragmentManager().popBackStack();
      this.fragment.getViewModel().clearSubmitResult();
    }

    return Unit.INSTANCE;
  }
}

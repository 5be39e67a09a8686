/*
 * Applies each non-null history response to FeedbackHistoryFragment's views. It sets the total
 * points text, then shows either the empty placeholder or the feedback list. The list gets a fresh
 * FeedbackAdapter whose item action is a ShowFeedbackDetailAction bound to the fragment.
 */
package com.elralio.aide.ui.feedback;

import android.view.View;

import com.elralio.aide.data.model.FeedbackHistoryResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FeedbackHistoryEmitter implements FlowCollector<FeedbackHistoryResponse> {
   final FeedbackHistoryFragment fragment;

  public FeedbackHistoryEmitter(FeedbackHistoryFragment fragment0) {
    super();
    this.fragment = fragment0;
  }

  @Override
  public final Object emit(FeedbackHistoryResponse value, Continuation<? super Unit> continuation) {
    FeedbackHistoryResponse response = value;
    if(response != null) {
      FeedbackHistoryFragment.getBinding(this.fragment).tvTotalPoints.setText(String.valueOf(response.getTotalPoints()));
      // Exactly one of the empty layout and the list is visible after each emission. An empty
      // feedbacks list hides the list but leaves its previous adapter in place.
      if(response.getFeedbacks().isEmpty()) {
        FeedbackHistoryFragment.getBinding(this.fragment).llEmpty.setVisibility(View.VISIBLE);
        FeedbackHistoryFragment.getBinding(this.fragment).rvFeedbacks.setVisibility(View.GONE);
      }
      else {
        FeedbackHistoryFragment.getBinding(this.fragment).llEmpty.setVisibility(View.GONE);
        FeedbackHistoryFragment.getBinding(this.fragment).rvFeedbacks.setVisibility(View.VISIBLE);
        FeedbackHistoryFragment.getBinding(this.fragment).rvFeedbacks.setAdapter(new FeedbackAdapter(response.getFeedbacks(), new ShowFeedbackDetailAction(this.fragment)));
      }
    }

    return Unit.INSTANCE;
  }
}

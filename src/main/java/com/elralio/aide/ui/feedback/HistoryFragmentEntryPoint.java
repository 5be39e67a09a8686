package com.elralio.aide.ui.feedback;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for FeedbackHistoryFragment; FeedbackHiltFragment casts its
 * component to this type.
 */
@OriginatingElement(
    topLevelClass = FeedbackHistoryFragment.class
)
@GeneratedEntryPoint
@InstallIn(
    FragmentComponent.class
)
public interface HistoryFragmentEntryPoint {
  void injectFeedbackTarget(FeedbackHistoryFragment feedbackHistoryFragment);
}

package com.elralio.aide.ui.feedback;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty Hilt entry-point marker for FeedbackHistoryFragment; FeedbackHiltFragment casts its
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
}

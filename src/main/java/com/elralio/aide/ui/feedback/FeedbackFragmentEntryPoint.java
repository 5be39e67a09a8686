/*
 * Declares an empty entry point in the fragment component; HiltFeedbackFragmentBaseAlt casts its
 * generated component to it on first attach.
 */
package com.elralio.aide.ui.feedback;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = FeedbackEditFragment.class)
@GeneratedEntryPoint
public interface FeedbackFragmentEntryPoint {
}

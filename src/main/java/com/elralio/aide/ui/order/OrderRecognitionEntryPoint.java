package com.elralio.aide.ui.order;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Marker interface with no methods, installed into the fragment component for
 * OrderRecognitionFragment.
 */
@OriginatingElement(
        topLevelClass = OrderRecognitionFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface OrderRecognitionEntryPoint {
}

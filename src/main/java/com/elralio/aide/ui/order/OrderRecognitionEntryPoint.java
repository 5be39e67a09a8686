package com.elralio.aide.ui.order;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed into the fragment component for OrderRecognitionFragment; HiltOrderFragment
 * injects through it.
 */
@OriginatingElement(
        topLevelClass = OrderRecognitionFragment.class
)
@InstallIn({FragmentComponent.class})
@GeneratedEntryPoint
public interface OrderRecognitionEntryPoint {
    void injectOrderRecognitionFragment(OrderRecognitionFragment orderRecognitionFragment);
}

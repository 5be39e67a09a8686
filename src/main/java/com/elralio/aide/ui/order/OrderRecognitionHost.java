package com.elralio.aide.ui.order;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for OrderDetailFragment at fragment scope; HiltBaseFragment injects through it.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OrderDetailFragment.class)
@GeneratedEntryPoint
public interface OrderRecognitionHost {
    void injectOrderTarget(OrderDetailFragment orderDetailFragment);
}

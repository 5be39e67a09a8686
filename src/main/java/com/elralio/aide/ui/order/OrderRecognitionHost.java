package com.elralio.aide.ui.order;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point for OrderHostFragment at fragment scope. It declares no methods.
 */
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = OrderHostFragment.class)
@GeneratedEntryPoint
public interface OrderRecognitionHost {
}

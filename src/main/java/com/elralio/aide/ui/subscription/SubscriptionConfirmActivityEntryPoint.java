package com.elralio.aide.ui.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Empty entry point installed in ActivityComponent for SubscriptionConfirmActivity. It declares no
 * methods.
 */
@OriginatingElement(
    topLevelClass = SubscriptionConfirmActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SubscriptionConfirmActivityEntryPoint {
}

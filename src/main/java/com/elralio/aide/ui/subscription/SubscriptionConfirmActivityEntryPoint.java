/*
 * Declares the Hilt entry point through which the activity component injects a
 * SubscriptionConfirmActivity; the interface holds no state.
 */
package com.elralio.aide.ui.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Entry point installed in ActivityComponent for SubscriptionConfirmActivity. 
 */
@OriginatingElement(
    topLevelClass = SubscriptionConfirmActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SubscriptionConfirmActivityEntryPoint {
  // Fills the given activity's injected members from the component.
  void injectSubscriptionConfirmActivity(SubscriptionConfirmActivity subscriptionConfirmActivity);
}

/*
 * Hilt activity-component entry point with one method that injects a SubscriptionActivity, called
 * by the activity base once per instance.
 */
package com.elralio.aide.ui.subscription;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = SubscriptionActivity.class)
@GeneratedEntryPoint
public interface SubscriptionActivityInjector {
  void injectSubscriptionActivity(SubscriptionActivity subscriptionActivity);
}

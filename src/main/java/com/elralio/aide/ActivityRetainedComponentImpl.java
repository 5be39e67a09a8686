/*
 * Holds the retained-level state: a memoized provider for the ActivityRetainedLifecycle and the
 * factory for activity component builders. The constructor wraps the lifecycle provider in
 * DoubleCheck. The first getActivityRetainedLifecycle call therefore creates the lifecycle, and
 * later calls on the same component return that same instance. Each activityComponentBuilder call
 * makes a new ActivityCBuilder with both parent references.
 */
package com.elralio.aide;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
  private final ActivityRetainedComponentImpl activityRetainedCImpl = this;

  private final SingletonComponentImpl singletonCImpl;

  private Provider<Object> provideActivityRetainedLifecycleProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider(singletonCImpl, activityRetainedCImpl));
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
  }
}

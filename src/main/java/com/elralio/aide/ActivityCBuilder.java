/*
 * Collects an activity and then creates an ActivityComponentImpl from the two parent components
 * supplied at construction. activity must be called before build.
 */
package com.elralio.aide;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds one activity component per activity. The activity is required through checkNotNull, but
 * it is never passed on to ActivityComponentImpl.
 */
public final class ActivityCBuilder implements ActivityComponentBuilder {
  private final SingletonComponentImpl singletonCImpl;

  private final ActivityRetainedComponentImpl activityRetainedCImpl;

  private Activity activity;

  public ActivityCBuilder(SingletonComponentImpl singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }

  @Override
  public ActivityComponentBuilder activity(Activity activity) {
    // Passing null throws here, at the setter, rather than later in build.
    this.activity = Preconditions.checkNotNull(activity);
    return this;
  }

  @Override
  public ActivityComponent build() {
    // Throws when activity was never set, so a builder used without calling activity cannot
    // produce a component.
    Preconditions.checkBuilderRequirement(activity, Activity.class);
    return new ActivityComponentImpl(singletonCImpl, activityRetainedCImpl);
  }
}

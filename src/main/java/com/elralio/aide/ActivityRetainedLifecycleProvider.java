/*
 * Supplies the ActivityRetainedLifecycle binding to ActivityRetainedComponentImpl, which wraps it
 * in DoubleCheck so get runs at most once per component. The constructor fixes id at 0, so get
 * always returns the lifecycle from Hilt's lifecycle module factory and the AssertionError branch
 * is never reached.
 */
package com.elralio.aide;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import javax.inject.Provider;

public final class ActivityRetainedLifecycleProvider implements Provider<Object> {
  private final SingletonComponentImpl singletonCImpl;

  private final ActivityRetainedComponentImpl activityRetainedCImpl;

  // Binding index; this provider only serves binding 0.
  private final int id;

  public ActivityRetainedLifecycleProvider(SingletonComponentImpl singletonCImpl,
      ActivityRetainedComponentImpl activityRetainedCImpl) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.id = 0;
  }

  @Override
  public Object get() {
    if (id != 0) {
      throw new AssertionError(id);
    }
    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
  }
}

/*
 * Builds ActivityRetainedComponentImpl under the application-wide component. The
 * SavedStateHandleHolder must be set through its setter before build, and that setter throws on
 * null. Build then throws if the holder was never set. The new component receives only the
 * singleton component.
 */
package com.elralio.aide;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.Preconditions;

public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
  private SavedStateHandleHolder savedStateHandleHolder;

  private final SingletonComponentImpl singletonCImpl;

  public ActivityRetainedComponentBuilderImpl(SingletonComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public ActivityRetainedComponentBuilder savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
    return this;
  }

  @Override
  public ActivityRetainedComponent build() {
    Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
    return new ActivityRetainedComponentImpl(singletonCImpl);
  }
}

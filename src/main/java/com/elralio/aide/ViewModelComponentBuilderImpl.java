/*
 * Builder for a view model component: a SavedStateHandle and a ViewModelLifecycle must both be
 * set, in either order, before build() returns a ViewModelComponentImpl tied to this builder's
 * singleton and activity-retained components.
 */
package com.elralio.aide;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewModelComponentBuilderImpl
  implements ViewModelComponentBuilder
{
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponentImpl activityRetainedCImpl;
  private SavedStateHandle savedStateHandle;
  private ViewModelLifecycle viewModelLifecycle;
  
  public ViewModelComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl)
  {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
  }
  
  @Override
  public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle)
  {
    // null check
    handle.getClass();
    // Reached only after getClass() has thrown NullPointerException for a null handle; calling the
    // setter again replaces the earlier handle.
    this.savedStateHandle = handle;
    return this;
  }
  
  @Override
  public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle)
  {
    // null check
    lifecycle.getClass();
    this.viewModelLifecycle = lifecycle;
    return this;
  }
  
  @Override
  public final ViewModelComponent build()
  {
    // Either missing value makes build() throw IllegalStateException; the handle is checked first,
    // so with both absent the message names SavedStateHandle.
    Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
    Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
    return new ViewModelComponentImpl(this.singletonCImpl, this.activityRetainedCImpl);
  }
}

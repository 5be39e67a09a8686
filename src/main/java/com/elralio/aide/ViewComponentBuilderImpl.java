/*
 * Builder for a view-scoped component: view() must receive a non-null View before build(), which
 * then creates a ViewComponentImpl sharing this builder's singleton, activity-retained and
 * activity components.
 */
package com.elralio.aide;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewComponentBuilderImpl
  implements ViewComponentBuilder
{
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponentImpl activityRetainedCImpl;
  private final ActivityComponentImpl activityCImpl;
  private View view;
  
  public ViewComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl)
  {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }
  
  @Override
  public final ViewComponentBuilder view(View view)
  {
    // null check
    view.getClass();
    // A null argument has already failed with NullPointerException at the getClass() call, so this
    // line only stores a real view.
    this.view = view;
    return this;
  }
  
  @Override
  public final ViewComponent build()
  {
    // Throws IllegalStateException when view() was never called.
    Preconditions.checkBuilderRequirement(this.view, View.class);
    return new ViewComponentImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
  }
}

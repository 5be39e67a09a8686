/*
 * Builder for a component tied to a view inside a fragment: it is created holding the singleton,
 * activity-retained, activity and fragment components, takes the View through view(), and build()
 * hands the four parents to a new ViewWithFragmentComponentImpl. AppFragmentComponent implements
 * the Hilt entry point that asks for builders of this interface.
 */
package com.elralio.aide;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.internal.Preconditions;

public final class ViewWithFragmentComponentBuilderImpl
  implements ViewWithFragmentComponentBuilder
{
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponentImpl activityRetainedCImpl;
  private final ActivityComponentImpl activityCImpl;
  private final FragmentComponentImpl fragmentCImpl;
  private View view;
  
  public ViewWithFragmentComponentBuilderImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl, FragmentComponentImpl fragmentCImpl)
  {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.fragmentCImpl = fragmentCImpl;
  }
  
  @Override
  public final ViewWithFragmentComponentBuilder view(View view)
  {
    // null check
    view.getClass();
    // Stored only after getClass() has rejected null with NullPointerException.
    this.view = view;
    return this;
  }
  
  @Override
  public final ViewWithFragmentComponent build()
  {
    // build() without an earlier view() throws IllegalStateException.
    Preconditions.checkBuilderRequirement(this.view, View.class);
    return new ViewWithFragmentComponentImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl, this.fragmentCImpl);
  }
}

/*
 * View-scoped component with no methods beyond its constructor; it keeps references to its
 * singleton, activity-retained and activity parents, handed over by
 * ViewComponentBuilderImpl.build(), and viewCImpl points back at this same object.
 */
package com.elralio.aide;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewComponentImpl
  implements ViewComponent, GeneratedComponent
{
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponentImpl activityRetainedCImpl;
  private final ActivityComponentImpl activityCImpl;
  private final ViewComponentImpl viewCImpl;
  
  public ViewComponentImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl)
  {
    this.viewCImpl = this;
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
  }
}

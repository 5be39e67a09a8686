/*
 * Component for a view hosted in a fragment; it declares nothing beyond its constructor and only
 * keeps references to its singleton, activity-retained, activity and fragment parents, passed in
 * by ViewWithFragmentComponentBuilderImpl.build().
 */
package com.elralio.aide;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewWithFragmentComponentImpl
  implements ViewWithFragmentComponent, GeneratedComponent
{
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponentImpl activityRetainedCImpl;
  private final ActivityComponentImpl activityCImpl;
  private final FragmentComponentImpl fragmentCImpl;
  private final ViewWithFragmentComponentImpl viewWithFragmentCImpl;
  
  public ViewWithFragmentComponentImpl(SingletonComponentImpl singletonCImpl, ActivityRetainedComponentImpl activityRetainedCImpl, ActivityComponentImpl activityCImpl, FragmentComponentImpl fragmentCImpl)
  {
    // viewWithFragmentCImpl always refers to this same object.
    this.viewWithFragmentCImpl = this;
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activityCImpl = activityCImpl;
    this.fragmentCImpl = fragmentCImpl;
  }
}

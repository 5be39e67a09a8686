package com.elralio.aide;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Builder for the root component. applicationContextModule must be supplied before build() is
 * called.
 */
public final class SingletonComponentBuilder {
  private ApplicationContextModule applicationContextModule;

  public void applicationContextModule(
      ApplicationContextModule applicationContextModule) {
    // This setter does no null check. The stored value is checked only by the checkBuilderRequirement call in
    // build().
    this.applicationContextModule = applicationContextModule;
  }

  public SingletonComponentImpl build() {
    Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
    return new SingletonComponentImpl(applicationContextModule);
  }
}

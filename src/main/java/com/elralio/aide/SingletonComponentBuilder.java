package com.elralio.aide;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * Builder for the root component. applicationContextModule must be supplied before build() is
 * called.
 */
public final class SingletonComponentBuilder {
  private ApplicationContextModule applicationContextModule;

  public void applicationContextModule(
      ApplicationContextModule applicationContextModule) {
    // This setter does no null check. The stored value is checked only by the e_2.i call in
    // build().
    this.applicationContextModule = applicationContextModule;
  }

  public SingletonComponentImpl build() {
    com.bumptech.glide.e_2.i(ApplicationContextModule.class, applicationContextModule);
    return new SingletonComponentImpl(applicationContextModule);
  }
}

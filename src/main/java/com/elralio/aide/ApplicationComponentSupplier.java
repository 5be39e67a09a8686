/*
 * Builds the app-wide component for a HiltBaseApplication from an ApplicationContextModule
 * wrapping it.
 */
package com.elralio.aide;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public final class ApplicationComponentSupplier
  implements ComponentSupplier
{
  final HiltBaseApplication application;
  
  public ApplicationComponentSupplier(HiltBaseApplication application)
  {
    this.application = application;
  }
  
  @Override
  public final Object get()
  {
    // A new builder and component are made on every call, so sharing one component depends on the
    // caller keeping the result.
    SingletonComponentBuilder builder = new SingletonComponentBuilder();
    builder.applicationContextModule(new ApplicationContextModule(application));
    return builder.build();
  }
}

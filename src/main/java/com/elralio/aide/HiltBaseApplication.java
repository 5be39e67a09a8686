/*
 * Base Application that owns the app-wide component manager and, on the first onCreate, injects
 * itself as a SinanApplication through the singleton component before the platform's onCreate
 * runs.
 */
package com.elralio.aide;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseApplication
  extends Application
  implements GeneratedComponentManagerHolder
{
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ApplicationComponentSupplier(this));
  private boolean injected = false;
  
  @Override
  public final Object generatedComponent()
  {
    return componentManager().generatedComponent();
  }
  
  @Override
  public final GeneratedComponentManager componentManager()
  {
    return componentManager;
  }
  
  @Override
  public void onCreate()
  {
    // inject the application once, before the rest of onCreate runs
    if (!injected)
    {
      // Set before injecting, so any later onCreate call skips injection.
      injected = true;
      // Requires the component built by ApplicationComponentSupplier to be a
      // SingletonComponentImpl and the runtime class of this object to be a SinanApplication;
      // otherwise the casts throw ClassCastException.
      SinanApplicationEntryPoint entryPoint = (SinanApplicationEntryPoint)generatedComponent();
      SinanApplication application = (SinanApplication)UnsafeCasts.unsafeCast(this);
      ((SingletonComponentImpl)entryPoint).injectSinanApplication(application);
    }
    super.onCreate();
  }
}

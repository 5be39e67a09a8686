/*
 * Hilt base class for PersonalInfoCenterActivity: the constructor registers a
 * PersonalInfoContextListener that calls inject when the context is available, and inject asks the
 * component, cast to ActivityComponentImpl, to fill the activity's fields. The component manager
 * is created lazily; onCreate keeps the saved state handle holder from it and onDestroy clears
 * that holder.
 */
package com.elralio.aide.ui.settings;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.elralio.aide.ActivityComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PersonalInfoActivityBase extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  public PersonalInfoActivityBase() {
    super();
    // Casting this to PersonalInfoCenterActivity makes construction of any other subclass throw a
    // ClassCastException.
    addOnContextAvailableListener(new PersonalInfoContextListener((PersonalInfoCenterActivity) this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The volatile field and the lock form double-checked locking, so only one manager is ever
    // built per activity.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(PersonalInfoActivityBase.this);
        }
      }
    }
    return componentManager;
  }

  public final void inject() {
    // Set before injecting, so any later call returns without injecting again.
    if (!injected) {
      injected = true;
      ((ActivityComponentImpl) (PersonalInfoEntryPoint) generatedComponent()).injectPersonalInfoCenterActivity(UnsafeCasts.<PersonalInfoCenterActivity>unsafeCast(PersonalInfoActivityBase.this));
    }
  }

  @Override
  public final Object generatedComponent() {
      return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so Hilt can create its view models while others still come from
      // the default one.
      return DefaultViewModelFactories.getActivityFactory(
        PersonalInfoActivityBase.this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without a Hilt application there is no holder, so it stays null and onDestroy skips
    // clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = holder;
      if (holder.isInvalid()) {
        holder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

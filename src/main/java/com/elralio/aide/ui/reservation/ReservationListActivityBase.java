/*
 * Hilt base class for ReservationListActivity: it creates the activity's component manager on
 * demand, runs injection at most once, supplies Hilt's view model factory and keeps the saved
 * state handle holder across the lifecycle. The constructor registers a context-available callback
 * built around the activity. The cast in the constructor means only ReservationListActivity can
 * extend this class without a ClassCastException. The entry point that inject reaches declares no
 * injection targets.
 */
package com.elralio.aide.ui.reservation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ReservationListActivityBase extends AppCompatActivity
    implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  public ReservationListActivityBase() {
    super();
    addOnContextAvailableListener(new ReservationListInjectCallback((ReservationListActivity) this));
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked check see a fully built
    // manager, and the lock makes sure only one is created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(ReservationListActivityBase.this);
        }
      }
    }
    return componentManager;
  }

  public final void inject() {
    // The flag turns later calls into no-ops, so injection happens at most once per instance.
    if (!injected) {
      injected = true;
      // The entry point declares nothing to inject into this activity.
      ReservationListEntryPoint entryPoint = (ReservationListEntryPoint) generatedComponent();
      ReservationListActivity activity = UnsafeCasts.<ReservationListActivity>unsafeCast(ReservationListActivityBase.this);
    }
  }

  @Override
  public final Object generatedComponent() {
      return componentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(
        ReservationListActivityBase.this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only an application set up with Hilt has a component to take the holder from; otherwise the
    // holder stays null and onDestroy skips clearing it.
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

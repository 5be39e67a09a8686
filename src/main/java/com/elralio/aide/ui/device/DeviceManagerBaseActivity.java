/*
 * Hilt base for the device-manager activity. It builds one activity component lazily, injects the
 * activity's fields once when its context first becomes available, creates default view models
 * through Hilt's factory, and sets up and clears the saved-state holder in onCreate and onDestroy.
 * The constructor registers the inject callback, which fires during super.onCreate, so fields are
 * injected before the subclass's onCreate body uses them.
 */
package com.elralio.aide.ui.device;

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

public abstract class DeviceManagerBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private final Object componentManagerLock = new Object();
    /**
     * volatile lets the double-checked lock in componentManager() publish a fully built manager to
     * other threads.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Injection flag that keeps the injection to one run, even if the context becomes available
     * more than once.
     */
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    public DeviceManagerBaseActivity() {
        this.injected = false;
        addOnContextAvailableListener(new DeviceManagerInjectCallback((DeviceManagerActivity) this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first check skips the lock once the manager exists. The second check, inside the
        // lock, makes sure two racing threads build only one manager.
        if (this.componentManager == null) {
            Object obj = this.componentManagerLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void injectIfNecessary() {
        if (!this.injected) {
            this.injected = true;
            ((ActivityComponentImpl) (DeviceManagerEntryPoint) generatedComponent()).injectDeviceManagerActivity((DeviceManagerActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is assigned only when the application is a Hilt-generated component manager;
        // otherwise it stays null and onDestroy skips it. An invalid holder receives the default
        // creation extras so that SavedStateHandle-backed view models can be created.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Null when onCreate did not set up a holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

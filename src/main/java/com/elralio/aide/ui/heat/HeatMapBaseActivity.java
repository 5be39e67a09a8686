/*
 * Base for the heat map screen that wires Hilt injection into the activity lifecycle. The
 * constructor registers a context listener that calls injectMembers. injectMembers lazily creates
 * one ActivityComponentManager and asks its component, cast to HeatMapEntryPoint, to inject the
 * HeatMapActivity. onCreate fetches the manager's SavedStateHandleHolder and onDestroy clears it.
 * The default ViewModel factory is routed through Hilt's activity factory.
 */
package com.elralio.aide.ui.heat;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.appcompat.app.AppCompatActivity;

public abstract class HeatMapBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked locking in componentManager publishes a fully built
     * manager to other threads.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Guards injectMembers so the entry point injects at most once per instance.
     */
    private boolean injected = false;
    private final Object componentManagerLock = new Object();

    public HeatMapBaseActivity() {
        // The cast requires every concrete subclass to be HeatMapActivity; any other subclass
        // fails here with ClassCastException.
        addOnContextAvailableListener(new HeatMapActivityListener((HeatMapActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void injectMembers() {
        if (!this.injected) {
            this.injected = true;
            ((HeatMapEntryPoint) generatedComponent()).injectHeatMapActivity((HeatMapActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only applications that hold a component manager get a holder; otherwise the field stays
        // null and onDestroy skips clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            if (this.savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

/*
 * Base for InfoCollectionActivity that wires it into Hilt. The constructor registers an
 * InfoCollectionContextListener, whose callback calls inject once so the generated activity
 * component fills the activity's fields. The component manager is created lazily and shared by
 * inject, generatedComponent and onCreate. The saved-state holder taken in onCreate is cleared
 * again in onDestroy.
 */
package com.elralio.aide.ui.auth;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.elralio.aide.ActivityComponentImpl;

public abstract class InfoCollectionActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile so the double-checked creation in componentManager publishes a fully
     * built manager to threads that skip the lock.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    public final void inject() {
        // The flag makes injection run at most once, even if the listener fires again.
        if (this.injected) {
            return;
        }
        this.injected = true;
        InfoCollectionEntryPoint entryPoint = (InfoCollectionEntryPoint) generatedComponent();
        InfoCollectionActivity activity = (InfoCollectionActivity) UnsafeCasts.unsafeCast(this);
        ((ActivityComponentImpl) entryPoint).injectInfoCollectionActivity(activity);
    }

    private boolean injected = false;

    public InfoCollectionActivityBase() {
        // The cast assumes every instance is an InfoCollectionActivity; any other subclass would
        // throw ClassCastException here.
        addOnContextAvailableListener(new InfoCollectionContextListener((InfoCollectionActivity) this));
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application hosts Hilt's component manager, and
        // extras are supplied only while the holder is still invalid.
        if (getApplication() instanceof GeneratedComponentManager
                && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stays null when onCreate skipped the holder, and then nothing is cleared.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

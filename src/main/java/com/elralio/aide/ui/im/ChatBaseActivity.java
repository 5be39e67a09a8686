/*
 * Base for the chat screen that hooks Hilt into a ComponentActivity. The constructor registers a
 * context listener that calls injectMembers. componentManager lazily builds one
 * ActivityComponentManager under a lock, and generatedComponent reads from it. onCreate takes the
 * manager's SavedStateHandleHolder when the application holds a component manager, and onDestroy,
 * which subclasses cannot override, clears it.
 */
package com.elralio.aide.ui.im;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.ComponentActivity;

public abstract class ChatBaseActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile pairs with the lock in componentManager so another thread sees either null or a
     * finished manager, never a partly built one.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    public ChatBaseActivity() {
        // Requires every concrete subclass to be ChatActivity, or construction throws
        // ClassCastException.
        addOnContextAvailableListener(new ChatActivityListener((ChatActivity) this));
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

    private boolean injected = false;

    public final void injectMembers() {
        // The flag makes repeat calls no-ops, and it is set before the component lookup, so a
        // lookup that throws is not retried.
        if (!this.injected) {
            this.injected = true;
            // The entry point declares no injection method, so nothing is injected here
            ChatActivityEntryPoint chatActivityEntryPoint = (ChatActivityEntryPoint) generatedComponent();
            ChatActivity chatActivity = (ChatActivity) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // Only an invalid holder receives the activity's default creation extras; a valid one
            // keeps what it already has.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

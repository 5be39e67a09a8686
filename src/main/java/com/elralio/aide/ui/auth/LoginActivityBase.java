/*
 * Hilt wiring for LoginActivity. The constructor hands a LoginContextListener to y, and that
 * listener's callback triggers inject. inject casts the lazily created activity component to
 * LoginActivityEntryPoint and asks it to inject the activity. onCreate keeps the component
 * manager's saved-state holder, and onDestroy clears it.
 */
package com.elralio.aide.ui.auth;

import androidx.appcompat.app.AppCompatActivity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.elralio.aide.ActivityComponentImpl;

public abstract class LoginActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Written once under componentManagerLock; volatile lets the unlocked first null check see the
     * finished object.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the component is requested, so any later call returns early.
        this.injected = true;
        LoginActivityEntryPoint entryPoint = (LoginActivityEntryPoint) generatedComponent();
        LoginActivity activity = (LoginActivity) UnsafeCasts.unsafeCast(this);
        ((ActivityComponentImpl) entryPoint).injectLoginActivity(activity);
    }

    private boolean injected = false;

    public LoginActivityBase() {
        // Passing this cast to LoginActivity requires the concrete class to be LoginActivity, or
        // construction throws ClassCastException.
        addOnContextAvailableListener(new LoginContextListener((LoginActivity) this));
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
        // Wraps the superclass factory with Hilt's activity view-model factory so that injected
        // view models can be created.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager
                && (this.savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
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

/*
 * Gives SubscriptionActivity Hilt support: the constructor registers a context-available callback
 * that calls injectActivity, which takes the generated component from a lazily built
 * ActivityComponentManager and injects the activity once. onCreate takes the
 * SavedStateHandleHolder when the application is a generated component manager and onDestroy
 * clears it. ViewModels come from Hilt's activity factory with the default factory as fallback.
 */
package com.elralio.aide.ui.subscription;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseSubscriptionActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager = null;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public BaseSubscriptionActivity() {
        // The cast means only SubscriptionActivity may extend this class; any other subclass fails
        // with ClassCastException during construction.
        addOnContextAvailableListener(new SubscriptionActivityCallback((SubscriptionActivity) this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Checked again under the lock so two threads that both saw null build only one
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void injectActivity() {
        // Repeated context-available callbacks return here, so members are injected once per
        // instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component is cast to ActivityComponentImpl just below, and that call injects the
        // activity's members.
        SubscriptionActivityInjector subscriptionActivityInjector = (SubscriptionActivityInjector) generatedComponent();
        SubscriptionActivity subscriptionActivity = (SubscriptionActivity) UnsafeCasts.unsafeCast(this);
        ((com.elralio.aide.ActivityComponentImpl) subscriptionActivityInjector).injectSubscriptionActivity(subscriptionActivity);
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
        // With any other application the holder stays null, and onDestroy skips the clear.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder receives the default creation extras.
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

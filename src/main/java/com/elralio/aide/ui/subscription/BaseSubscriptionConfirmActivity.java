/*
 * Gives SubscriptionConfirmActivity Hilt support: a context-available callback registered in the
 * constructor runs injectActivity, which gets the generated component from a lazily built
 * ActivityComponentManager and injects the activity through the confirm-activity entry point once.
 * The SavedStateHandleHolder taken in onCreate is cleared in onDestroy; unlike the plain
 * subscription base, both lifecycle methods are open to override, so an override must call super
 * to keep this.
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

public abstract class BaseSubscriptionConfirmActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager = null;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public BaseSubscriptionConfirmActivity() {
        // The cast ties this base to SubscriptionConfirmActivity; another subclass fails with
        // ClassCastException at construction.
        addOnContextAvailableListener(new SubscriptionConfirmActivityCallback((SubscriptionConfirmActivity) this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Second null check under the lock keeps concurrent first calls from creating two
                // managers.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void injectActivity() {
        // Each later call returns at once, so injection happens once per instance.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component is then cast to ActivityComponentImpl, whose method performs the member
        // injection.
        SubscriptionConfirmActivityEntryPoint subscriptionConfirmActivityEntryPoint = (SubscriptionConfirmActivityEntryPoint) generatedComponent();
        SubscriptionConfirmActivity subscriptionConfirmActivity = (SubscriptionConfirmActivity) UnsafeCasts.unsafeCast(this);
        ((com.elralio.aide.ActivityComponentImpl) subscriptionConfirmActivityEntryPoint).injectSubscriptionConfirmActivity(subscriptionConfirmActivity);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The holder is set only when the application is a GeneratedComponentManager. An invalid
     * holder receives the default creation extras.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the application was not a generated component manager, so nothing is cleared.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

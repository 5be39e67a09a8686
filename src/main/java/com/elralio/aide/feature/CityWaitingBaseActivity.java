/*
 * Supplies the Hilt plumbing for CityWaitingActivity. It builds an ActivityComponentManager
 * lazily, injects members once when the activity's context becomes available, routes the ViewModel
 * factory through Hilt, and takes a SavedStateHandleHolder in onCreate that it clears in
 * onDestroy. The constructor casts itself to CityWaitingActivity, so that is the only subclass
 * that can be constructed.
 */
package com.elralio.aide.feature;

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


public abstract class CityWaitingBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public CityWaitingBaseActivity() {
        // Context-available listeners fire from ComponentActivity.onCreate, so injection is done
        // before any subclass code after super.onCreate reads injected fields.
        addOnContextAvailableListener(new CityWaitingInjectCallback((CityWaitingActivity) this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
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
        // The flag limits injection to once per instance even if the listener fires again; the
        // component is cast to CityWaitingEntryPoint to reach its inject method.
        if (!this.injected) {
            this.injected = true;
            ((ActivityComponentImpl) (CityWaitingEntryPoint) generatedComponent()).injectCityWaitingActivity((CityWaitingActivity) UnsafeCasts.unsafeCast(this));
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a Hilt-generated application provides a component; otherwise the holder stays null
        // and onDestroy skips clearing it.
        if ((getApplication() instanceof GeneratedComponentManager)) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder has no creation extras yet, so the default ViewModel extras are
            // attached for SavedStateHandle creation.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}

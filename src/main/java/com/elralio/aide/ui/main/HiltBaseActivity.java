/*
 * Hilt base class for MainActivity. Its constructor registers a context listener that injects the
 * activity's fields once. A lazily created component manager supplies the activity component and a
 * saved-state holder. That holder is given view-model creation extras in onCreate and cleared in
 * onDestroy. The default view model factory is wrapped so Hilt-built view models can be created.
 */
package com.elralio.aide.ui.main;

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


public abstract class HiltBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;
    private boolean injected = false;

    public HiltBaseActivity() {
        // The cast means any subclass other than MainActivity fails here with a ClassCastException
        // when it is constructed.
        addOnContextAvailableListener(new ActivityContextListener((MainActivity) this));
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
        // The holder is only used when the application hosts Hilt's generated component. Otherwise
        // the field stays null and onDestroy skips clearing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // An invalid holder gets fresh creation extras, so SavedStateHandles for view models
            // can be built from this activity's defaults.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the holder on every destroy, configuration changes included.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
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

    public final void injectActivity() {
        // Injection runs at most once per instance, however often the context listener fires.
        if (!this.injected) {
            this.injected = true;
            ActivityEntryPoint entryPoint = (ActivityEntryPoint) generatedComponent();
            MainActivity activity = (MainActivity) UnsafeCasts.unsafeCast(this);
            ((ActivityComponentImpl) entryPoint).injectMainActivity(activity);
        }
    }
}

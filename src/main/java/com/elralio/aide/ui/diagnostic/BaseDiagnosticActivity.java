/*
 * Gives MemoryDiagnosticActivity its Hilt wiring. The constructor registers a listener that calls
 * inject() once the context is available. inject() asks the lazily built ActivityComponentManager
 * for the component and has it fill the activity's fields. That same manager serves
 * generatedComponent() and onCreate. onCreate takes the saved-state holder from it, and onDestroy
 * clears the holder again. The injected flag limits injection to one run per instance.
 */
package com.elralio.aide.ui.diagnostic;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.elralio.aide.ActivityComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseDiagnosticActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public BaseDiagnosticActivity() {
        // Casting this to MemoryDiagnosticActivity means only that subclass can be constructed;
        // any other subclass throws ClassCastException here.
        addOnContextAvailableListener(new InjectOnContextListener((MemoryDiagnosticActivity) this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unsynchronized first read see a
        // fully built manager, and the lock keeps two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            MemoryDiagnosticEntryPoint entryPoint = (MemoryDiagnosticEntryPoint) generatedComponent();
            MemoryDiagnosticActivity activity = (MemoryDiagnosticActivity) UnsafeCasts.unsafeCast(this);
            ((ActivityComponentImpl) entryPoint).injectMemoryDiagnosticActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the default factory lets view models be built through the activity's component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application hosts a Hilt component; otherwise the
        // field stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // An invalid holder is given its default creation extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = savedStateHandleHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}

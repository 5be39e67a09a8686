/*
 * Base activity that connects Hilt dependency injection to the voice assistant screen. The
 * constructor registers a context listener, so inject() runs once the activity's context is
 * available. inject() gets the activity component from a lazily built component manager and passes
 * the activity to it. onCreate links the activity to a saved-state holder when the application is
 * a Hilt component manager, and onDestroy clears that holder.
 */
package com.elralio.aide.ui.voice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elralio.aide.ActivityComponentImpl;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltVoiceAssistantActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Volatile and built under componentManagerLock with a second null check, so concurrent
     * callers share one manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Guards inject so repeated context callbacks do not inject twice.
     */
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    public HiltVoiceAssistantActivity() {
        componentManagerLock = new Object();
        injected = false;
        // The cast requires every instance to be a VoiceAssistantActivity, or construction throws
        // ClassCastException.
        addOnContextAvailableListener(new VoiceContextListener((VoiceAssistantActivity) this));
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

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            VoiceAssistantActivityEntryPoint entryPoint = (VoiceAssistantActivityEntryPoint) generatedComponent();
            ((ActivityComponentImpl) entryPoint).injectVoiceAssistantActivity((VoiceAssistantActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory in Hilt's, so Hilt-annotated view models can be built with
        // their dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            // Only an invalid holder is given extras.
            if (holder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null when onCreate skipped the holder because the application was not a component
        // manager, hence the null check.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

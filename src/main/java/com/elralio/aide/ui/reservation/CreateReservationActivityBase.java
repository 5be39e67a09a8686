/*
 * Base for the reservation-creation screen that connects it to Hilt dependency injection. The
 * constructor registers a callback that calls injectActivity once a context exists, and
 * injectActivity gets the activity component through componentManager and injects the subclass.
 * ViewModels are created through a Hilt-aware factory, and onCreate and onDestroy set up and
 * release the SavedStateHandleHolder.
 */
package com.elralio.aide.ui.reservation;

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

public abstract class CreateReservationActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * componentManager creates this lazily, and volatile lets the unlocked null check see a fully
     * built instance.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public CreateReservationActivityBase() {
        // The cast requires every instance to be a CreateReservationActivity, so any other
        // subclass fails during construction.
        addOnContextAvailableListener(new CreateReservationInjectCallback((CreateReservationActivity) this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager is set, and the
        // inner check stops two threads from both creating one.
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
        // The injected flag makes any repeat call do nothing, so injection happens only once.
        if (!this.injected) {
            this.injected = true;
            ((ActivityComponentImpl) ((CreateReservationEntryPoint) generatedComponent())).injectCreateReservationActivity((CreateReservationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels marked @HiltViewModel, such as
        // CreateReservationViewModel, receive their constructor dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application is a GeneratedComponentManager, and
        // extras are set only when the holder is invalid. Otherwise savedStateHandleHolder stays
        // null and onDestroy skips the clear.
        if ((getApplication() instanceof GeneratedComponentManager) && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}

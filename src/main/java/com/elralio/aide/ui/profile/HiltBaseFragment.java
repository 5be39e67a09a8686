/*
 * A base fragment that lets Hilt inject a subclass. On attach it wraps the host context once,
 * creates the FragmentComponentManager lazily, and injects this instance, cast to InviteFragment,
 * through the generated component. The injected flag stops a second injection. getContext, the
 * layout inflater and the default ViewModel factory all go through Hilt, so views and view models
 * see the fragment component. The wrapper built on first attach is kept, so a later attach must
 * come from the same activity.
 */
package com.elralio.aide.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.elralio.aide.FragmentComponentImpl;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected;
    private final Object componentManagerLock = new Object();
    /**
     * Double-checked locking with a volatile field and a private lock means concurrent callers
     * share a single manager.
     */
    private volatile FragmentComponentManager componentManager = null;

    public HiltBaseFragment() {
        injected = false;
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        // When detached, null is returned unless the flag read at wrap time disabled this check.
        // In that case the wrapper cached from an earlier attach is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    public final void ensureComponentContext() {
        // The wrapper and the flag are computed once, from the first attached context, and reused
        // for the fragment's life.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapped with this fragment, so view-level lookups can reach
        // the fragment component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt wraps the default factory so that @HiltViewModel view models receive their injected
        // dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            // Only subclasses that are InviteFragment can pass the cast below; any other subclass
            // fails here with a ClassCastException.
            ProfileEntryPoint injector = (ProfileEntryPoint) generatedComponent();
            ((FragmentComponentImpl) injector).injectProfileTarget(
                    (InviteFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A wrapper cached from an earlier attach must belong to this same activity, otherwise
        // checkState fails, because the component was built for the old host.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileEntryPoint injector = (ProfileEntryPoint) generatedComponent();
            ((FragmentComponentImpl) injector).injectProfileTarget(
                    (InviteFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}

/*
 * A base fragment that lets Hilt inject a ProfileFragment subclass. The first onAttach call, from
 * either overload, wraps the host context, creates the FragmentComponentManager lazily and injects
 * this instance through the generated component's injectProfileFragment. getContext returns the
 * wrapped context, and the inflater and ViewModel factory are routed through Hilt. The component
 * context is fixed at first attach, so the fragment may only be reattached to the same activity.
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

public abstract class HiltProfileFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Volatile, so the double-checked read in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so a later attach through the other overload skips injection.
     */
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A wrapper kept from an earlier attach must point to this same activity, otherwise
        // checkState fails, because injected objects belong to the old host.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileFragmentEntryPoint injector = (ProfileFragmentEntryPoint) generatedComponent();
            // A subclass that is not ProfileFragment fails this cast with a ClassCastException.
            ProfileFragment fragment = (ProfileFragment) UnsafeCasts.unsafeCast(this);
            ((FragmentComponentImpl) injector).injectProfileFragment(fragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ProfileFragmentEntryPoint injector = (ProfileFragmentEntryPoint) generatedComponent();
            ProfileFragment fragment = (ProfileFragment) UnsafeCasts.unsafeCast(this);
            ((FragmentComponentImpl) injector).injectProfileFragment(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context tied to the fragment component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless the flag captured at first wrap disabled
        // this check; then the cached wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the default one, so @HiltViewModel view models get their
        // constructor dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Only the first caller inside the lock creates the manager; the rest reuse it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureComponentContext() {
        // Runs its body only once: the wrapper and the flag come from the first non-cached context
        // and never change.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}

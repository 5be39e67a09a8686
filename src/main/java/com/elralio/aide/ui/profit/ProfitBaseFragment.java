/*
 * Hilt base fragment that lazily builds a component manager and wraps its context. From whichever
 * onAttach override runs first, it hands itself, cast to AdviceFragment, to injectProfitDialog
 * exactly once. getContext returns the shared wrapper made by ensureComponentContext, while
 * onGetLayoutInflater gives the inflater its own wrapper.
 */
package com.elralio.aide.ui.profit;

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

public abstract class ProfitBaseFragment extends Fragment implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;

    /**
     * volatile, so the double-checked lock in componentManager publishes a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;

    private boolean disableGetContextFix;

    private final Object componentManagerLock = new Object();

    /**
     * Set before injecting, so a later onAttach call skips injection.
     */
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentContext = this.componentContext;
        // A non-null componentContext means the fragment was attached before; the check fails if
        // that earlier context belongs to a different activity.
        Preconditions.checkState(currentContext == null || FragmentComponentManager.findActivity(currentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ProfitFragmentComponentEntryPoint entryPoint = (ProfitFragmentComponentEntryPoint) this.generatedComponent();
            AdviceFragment fragment = (AdviceFragment) UnsafeCasts.unsafeCast(this);
            ((FragmentComponentImpl) entryPoint).injectProfitDialog(fragment);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        if (!this.injected) {
            this.injected = true;
            ProfitFragmentComponentEntryPoint entryPoint = (ProfitFragmentComponentEntryPoint) this.generatedComponent();
            AdviceFragment fragment = (AdviceFragment) UnsafeCasts.unsafeCast(this);
            ((FragmentComponentImpl) entryPoint).injectProfitDialog(fragment);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context makes views inflated by this fragment see
        // the component's context rather than the plain one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null when the superclass has no context and disableGetContextFix is false.
        // Otherwise it returns the wrapper, creating it on first use.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        } else {
            this.ensureComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two managers.
        if (this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

}

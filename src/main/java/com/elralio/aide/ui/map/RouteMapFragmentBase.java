/*
 * Hilt support for RouteMapFragment: it builds the fragment's component lazily, wraps the fragment
 * context so lookups go through that component, and runs injection once on the first attach.
 * getContext, onGetLayoutInflater and the default ViewModel factory all pass through the
 * component-aware context or factory, so views and ViewModels created for this fragment are
 * resolved through Hilt.
 */
package com.elralio.aide.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class RouteMapFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Created on the first attach and kept for the fragment's lifetime; a later attach to a
     * different activity fails the check in onAttach.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Both onAttach overloads can run during a single attach, and this flag makes injection happen
     * only once.
     */
    private boolean injected = false;
    /**
     * Lazy creation uses a double check, so volatile plus the lock let at most one manager be
     * built and make it visible to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Rejects attaching to a different activity, because the cached wrapper would still point
        // at the old one.
        Preconditions.checkState(contextWrapper == null ||
                        FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            // The cast requires the component to implement RouteMapEntryPoint; getClass() only
            // forces a null check, since the entry point has no members to inject.
            RouteMapEntryPoint entryPoint = (RouteMapEntryPoint) generatedComponent();
            RouteMapFragment fragment = (RouteMapFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            RouteMapEntryPoint entryPoint = (RouteMapEntryPoint) generatedComponent();
            RouteMapFragment fragment = (RouteMapFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper tied to this fragment's component.
        return cloneInContext.cloneInContext(FragmentComponentManager
                .createContextWrapper(cloneInContext, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix
                    .isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null while detached unless the fix flag is disabled; otherwise it returns the
        // wrapper, creating it on demand.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt ViewModels for this fragment are created through
        // the component.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }
}

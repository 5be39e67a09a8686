/*
 * Supplies the Hilt plumbing for FeedbackDetailFragment: a lazily built FragmentComponentManager,
 * a context wrapper made on first attach or getContext call, and a view model factory routed
 * through the component. Both onAttach overloads prepare the wrapper and run the one-time
 * injection step guarded by injected. The Activity overload also checks that a reattach happens in
 * the same activity. The inflater and getContext hand out the wrapper instead of the plain
 * context.
 */
package com.elralio.aide.ui.feedback;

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

public abstract class HiltFeedbackFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

    private final Object componentManagerLock = new Object();
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A second attach to a different activity fails checkState with IllegalStateException; the
        // first attach, with no wrapper yet, always passes.
        boolean valid = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;
        Preconditions.checkState(valid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!injected) {
            injected = true;
            // Runs once per instance; the casts require the component to be a
            // DetailFragmentEntryPoint and this object a FeedbackDetailFragment, or a
            // ClassCastException is thrown.
            DetailFragmentEntryPoint entryPoint = (DetailFragmentEntryPoint) generatedComponent();
            FeedbackDetailFragment fragment = UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injected) {
            injected = true;
            DetailFragmentEntryPoint entryPoint = (DetailFragmentEntryPoint) generatedComponent();
            FeedbackDetailFragment fragment = UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
        return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Same double-checked locking as the activity base: volatile publication plus the lock
        // give one manager per fragment.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached fragment reports null, as Fragment does, unless the flag is set; then the
        // wrapper from the earlier attach is returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void initComponentContext() {
        // Built only once, so the flag is read from the first base context seen, and later
        // attaches reuse both values.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}

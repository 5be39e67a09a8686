/*
 * Hilt base class for SettingsFragment: on attach it wraps the host context in a component
 * context, then has the fragment component, cast to FragmentComponentImpl, inject the fragment
 * once. getContext and the layout inflater both hand out that wrapper, so code in the fragment
 * resolves Hilt's context. The component manager is created lazily, and view models come from
 * Hilt's fragment factory.
 */
package com.elralio.aide.ui.settings;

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

public abstract class SettingsFragmentBase extends Fragment
    implements GeneratedComponentManagerHolder {
  /**
   * Built once from the first attached context and kept afterwards; getContext returns it instead
   * of the raw context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Read from the same context when the wrapper is built; when true, getContext still returns the
   * wrapper after the fragment loses its context.
   */
  private boolean disableGetContextFix;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    // Both onAttach overloads can run for one attach; the flag keeps injection to the first.
    if (!injected) {
      injected = true;
      ((FragmentComponentImpl) (SettingsFragmentEntryPoint) generatedComponent()).injectSettingsTarget(UnsafeCasts.<SettingsFragment>unsafeCast(SettingsFragmentBase.this));
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrapper = componentContext;
    // A wrapper from an earlier attach must belong to this same activity, so a fragment reattached
    // to a new activity fails this check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    if (!injected) {
      injected = true;
      ((FragmentComponentImpl) (SettingsFragmentEntryPoint) generatedComponent()).injectSettingsTarget(UnsafeCasts.<SettingsFragment>unsafeCast(SettingsFragmentBase.this));
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with a component context makes views inflated for this fragment see
    // that context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
      return componentManager().generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Once detached, getContext returns null like a plain fragment unless the fix flag is
    // disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initComponentContext();
    return this.componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(
        SettingsFragmentBase.this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(SettingsFragmentBase.this);
        }
      }
    }
    return componentManager;
  }

  public final void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}

/*
 * Hilt-style base that owns a lazily built FragmentComponentManager and serves a context and
 * layout inflater wrapped around that component. getContext and both onAttach overloads go through
 * ensureComponentContext, so one wrapper is built from the first base context and then reused.
 * Injection runs once per instance, casting the component to HistoryFragmentEntryPoint and this to
 * FeedbackHistoryFragment, so the concrete subclass must be that fragment.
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

public abstract class FeedbackHiltFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  private final Object componentManagerLock = new Object();
  private volatile FragmentComponentManager componentManager;
  private boolean disableGetContextFix;
  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock lets only one be created.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void ensureComponentContext() {
    // Runs once; later calls keep the first wrapper and the flag read from that first base
    // context.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Context getContext() {
    // Before attach this returns null. The flag can only be true once a wrapper exists, so the
    // disabled-fix path returns the cached wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper is built on every call instead of reusing componentContext.
    return baseInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(baseInflater, /* fragment= */ this));
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Reattaching to a different activity from the one the cached wrapper was built for fails this
    // check.
    Preconditions.checkState(
        wrappedContext == null
            || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    ensureComponentContext();
    // Both onAttach overloads can run, so this flag limits injection to a single pass.
    if (!injected) {
      injected = true;
      HistoryFragmentEntryPoint entryPoint = (HistoryFragmentEntryPoint) generatedComponent();
      // unsafeCast is unchecked, so any subclass other than FeedbackHistoryFragment fails here
      // with a ClassCastException.
      FeedbackHistoryFragment historyFragment = UnsafeCasts.unsafeCast(this);
      ((com.elralio.aide.FragmentComponentImpl) entryPoint).injectFeedbackTarget(historyFragment);
    }
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // This is the same guard as in the Activity overload, so whichever overload runs first does
    // the injection.
    if (!injected) {
      injected = true;
      HistoryFragmentEntryPoint entryPoint = (HistoryFragmentEntryPoint) generatedComponent();
      FeedbackHistoryFragment historyFragment = UnsafeCasts.unsafeCast(this);
      ((com.elralio.aide.FragmentComponentImpl) entryPoint).injectFeedbackTarget(historyFragment);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // super.getDefaultViewModelProviderFactory() is passed in as the delegate factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}

/*
 * Gives a bottom-sheet dialog fragment its dependency-injection plumbing. At attach time a wrapper
 * is built around the host context, reattachment to another activity is refused, and the fragment
 * component is requested once as SubscriptionAndTopUpDialogEntryPoint. The same lazily built
 * manager serves generatedComponent and the view-model factory. getContext and onGetLayoutInflater
 * expose contexts that carry the fragment component to code and views underneath.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import subscription.SubscriptionAndTopUpDialogEntryPoint;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class Hilt_SubscriptionAndTopUpDialog<B extends ViewBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder  {
  /**
   * Read without locking after first creation, so it is volatile to guarantee a fully built
   * instance is visible.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_SubscriptionAndTopUpDialog() {
  }

  /**
   * fullScreen goes straight to the base bottom sheet constructor.
   */
  public Hilt_SubscriptionAndTopUpDialog(boolean fullScreen) {
    super(fullScreen);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // First call builds the manager under componentLock. The re-check inside the lock means
    // concurrent first callers share one instance.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // Prevents the second attach callback from repeating the lookup. Once set, the flag is never
    // cleared.
    if (!injected) {
      injected = true;
      SubscriptionAndTopUpDialogEntryPoint component = (SubscriptionAndTopUpDialogEntryPoint) generatedComponent();
      SubscriptionAndTopUpDialog dialog = UnsafeCasts.<SubscriptionAndTopUpDialog>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Example: first attach sees a null wrapper and passes. A later attach to the same activity
    // passes too, but one to a different activity throws IllegalStateException.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    if (!injected) {
      injected = true;
      SubscriptionAndTopUpDialogEntryPoint component = (SubscriptionAndTopUpDialogEntryPoint) generatedComponent();
      SubscriptionAndTopUpDialog dialog = UnsafeCasts.<SubscriptionAndTopUpDialog>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final Context getContext() {
    // Returns null for a detached fragment while the fix is on. When the fix is off, the method
    // falls through and returns the existing wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  public final void ensureContext() {
    // Skipped once the wrapper exists. Until then contextFixDisabled keeps its false default.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The Hilt factory handles view models the component provides and passes the rest to the
    // default factory.
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // A fresh wrapper per inflater clone makes the fragment's component reachable from views it
    // inflates.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Lazily built wrapper of the host context that getContext returns.
   */
  public ContextWrapper contextWrapper;
  public boolean contextFixDisabled = false;

  public boolean injected = false;
}

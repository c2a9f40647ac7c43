/*
 * Readies a plain dialog fragment for dependency injection. When attached it caches a
 * component-aware wrapper of the host context in contextWrapper2 and rejects reattachment to a
 * different activity. It then fetches its fragment component once, cast to
 * DialogRemoveAdsEntryPoint. getContext and the cloned layout inflater both expose component-aware
 * contexts, and getDefaultViewModelProviderFactory routes view models through the same lazily
 * created manager.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment;

import removeads.DialogRemoveAdsEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class Hilt_DialogRemoveAds<B extends ViewBinding> extends BaseDialogFragment<B> implements GeneratedComponentManagerHolder {
  /**
   * Wrapper around the host context, filled in by ensureContext and returned by getContext
   * afterwards.
   */
  public ContextWrapper contextWrapper2;

  /**
   * Mirrors the FragmentGetContextFix flag. It decides whether getContext may return the cached
   * wrapper after detach.
   */
  public boolean contextFixDisabled2 = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // The boolean guard keeps the component lookup to one run, even though both attach callbacks
    // may fire for a single attach.
    if (!injected) {
      injected = true;
      DialogRemoveAdsEntryPoint component = (DialogRemoveAdsEntryPoint) generatedComponent();
      DialogRemoveAds dialog = UnsafeCasts.<DialogRemoveAds>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper2;
    // A null wrapper means first attach and passes. Otherwise the wrapped activity must be the one
    // now attaching, or an IllegalStateException stops reuse of a retained dialog.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    if (!injected) {
      injected = true;
      DialogRemoveAdsEntryPoint component = (DialogRemoveAdsEntryPoint) generatedComponent();
      DialogRemoveAds dialog = UnsafeCasts.<DialogRemoveAds>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final Context getContext() {
    // If the host context is gone and the fix is active, this returns null like an unwrapped
    // fragment would. If the fix is disabled, the stale wrapper is handed back.
    if (super.getContext() == null && !contextFixDisabled2) {
      return null;
    }
    ensureContext();
    return contextWrapper2;
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The unlocked read keeps later calls cheap. The locked re-check ensures only one
    // FragmentComponentManager is ever stored.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void ensureContext() {
    // Runs its body only once. The wrapper and the fix flag are captured together from the same
    // host context.
    if (contextWrapper2 == null) {
      contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models come from the component, and anything else is delegated to the super
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is rewrapped so that views inflated by this dialog see its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public boolean injected = false;
}

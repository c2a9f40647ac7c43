/*
 * Equips a bottom-sheet fragment with dependency injection. Attaching wraps the host context once,
 * verifies the fragment is not moving to another activity, and requests its component a single
 * time as SolleTixEntryPoint. A double-checked, lazily created FragmentComponentManager supplies
 * that component and the view-model factory. getContext returns the cached wrapper, and the layout
 * inflater is cloned so views inflated here can reach this fragment's bindings.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.solletix.SolleTixEntryPoint;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class Hilt_SolleTixBottomSheet<B extends ViewBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder  {
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_SolleTixBottomSheet() {
  }

  /**
   * Hands fullScreen to the base bottom sheet unchanged.
   */
  public Hilt_SolleTixBottomSheet(boolean fullScreen) {
    super(fullScreen);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The lock is taken only while the manager is still null. The inner check keeps a racing
    // caller from replacing an existing manager.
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
    // With both overloads possibly firing on one attach, this once-only flag ensures a single
    // component lookup per instance.
    if (!injected) {
      injected = true;
      SolleTixEntryPoint component = (SolleTixEntryPoint) generatedComponent();
      SolleTixBottomSheet sheet = UnsafeCasts.<SolleTixBottomSheet>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Fails only when a wrapper already exists and points to a different activity than the one
    // attaching. Being retained across activities is not supported.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    if (!injected) {
      injected = true;
      SolleTixEntryPoint component = (SolleTixEntryPoint) generatedComponent();
      SolleTixBottomSheet sheet = UnsafeCasts.<SolleTixBottomSheet>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final Context getContext() {
    // When the host context is null and the fix is enabled, null is returned. Otherwise the cached
    // wrapper is created if needed and returned.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  public final void ensureContext() {
    // Creates the wrapper and reads the fix flag together, only on the first call.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Component-provided view models are created with their dependencies, and others use the super
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone see a context tied to the fragment component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Host-context wrapper built by ensureContext. It stays null before the first attach or context
   * request.
   */
  public ContextWrapper contextWrapper;
  public boolean contextFixDisabled = false;

  public boolean injected = false;
}

/*
 * Prepares a bottom-sheet dialog fragment for dependency injection. On attach it wraps the host
 * context, checks that it is not being reattached to a different activity, and looks up its
 * fragment component once, cast to LoginGoogleEntryPoint. getContext returns the cached wrapper,
 * and the layout inflater is cloned into a fresh wrapper, so views inflated here resolve against
 * this fragment's component. The component manager is created lazily and shared by every lookup.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.loginglogin.LoginGoogleEntryPoint;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class Hilt_LoginGoogleDialog<B extends ViewBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder  {
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_LoginGoogleDialog() {
  }

  /**
   * Forwards fullScreen unchanged to the base bottom sheet.
   */
  public Hilt_LoginGoogleDialog(boolean fullScreen) {
    super(fullScreen);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking on componentLock guarantees a single manager per fragment, even if
    // the first calls race.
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
    // Both onAttach overloads can run for one attach, so this flag limits the component lookup to
    // once per instance. It is never reset.
    if (!injected) {
      injected = true;
      LoginGoogleEntryPoint component = (LoginGoogleEntryPoint) generatedComponent();
      LoginGoogleDialog dialog = UnsafeCasts.<LoginGoogleDialog>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Passes on the first attach, while the wrapper is still null, or when the wrapper resolves to
    // the same activity. Attaching a retained instance to a new activity throws
    // IllegalStateException.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    if (!injected) {
      injected = true;
      LoginGoogleEntryPoint component = (LoginGoogleEntryPoint) generatedComponent();
      LoginGoogleDialog dialog = UnsafeCasts.<LoginGoogleDialog>unsafeCast(this);
      component.getClass();
    }
  }

  @Override
  public final Context getContext() {
    // With the fix enabled (contextFixDisabled false), a detached fragment reports null. Only when
    // the flag disables the fix does it go on to return the cached wrapper.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  public final void ensureContext() {
    // The wrapper is built once and reused. The flag is read at the same moment, so it stays false
    // until the first attach or context request.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning into a component-aware wrapper lets views inflated by this fragment reach its
    // bindings, not only the activity's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Cached wrapper around the host context. It stays null until ensureContext first runs.
   */
  public ContextWrapper contextWrapper;
  public boolean contextFixDisabled = false;

  public boolean injected = false;
}

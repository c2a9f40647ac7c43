/*
 * Hilt base class for SearchChildFragment. getContext and the layout inflater both hand out a Hilt
 * context wrapper, the fragment component manager is built lazily, and default ViewModel creation
 * goes through Hilt's factory. Each onAttach overload first makes the context wrapper, then runs a
 * one-time step, guarded by injected, that casts the component and the fragment. The wrapper and
 * flag made in ensureContextWrapper last for the fragment's whole life, so a later attach to a
 * different activity fails the state check.
 */
package app.observers;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.bottomsheet.BaseFragment;

import j3.LayoutBinding;

public abstract class BaseHiltFragment<B extends LayoutBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  public boolean contextFixDisabled;

  /**
   * Volatile and guarded by componentLock so that the double-checked creation in componentManager
   * builds one manager even when first calls overlap.
   */
  public volatile FragmentComponentManager cachedComponentManager;

  public final Object componentLock = new Object();

  /**
   * Set on the first attach so that the casts run once, whichever onAttach overload comes first.
   */
  public boolean injected;

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = new FragmentComponentManager(this);
        }
      }
    }
    return cachedComponentManager;
  }

  public BaseHiltFragment() {
    contextFixDisabled = false;
    injected = false;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final void onAttach(final Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing is injected; the casts only check the component and fragment types.
      final SearchChildFragmentEntryPoint entryPoint = (SearchChildFragmentEntryPoint) this.generatedComponent();
      final SearchChildFragment fragment = (SearchChildFragment) UnsafeCasts.unsafeCast(this);
    }
  }

  @Override
  public final void onAttach(final Activity activity) {
    super.onAttach(activity);
    final ContextWrapper wrappedContext = contextWrapper;
    // A wrapper left from an earlier attach must belong to this same activity. A fragment
    // reattached to another activity throws IllegalStateException here.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    if (!injected) {
      injected = true;
      // Nothing is injected; the casts only check the component and fragment types.
      final SearchChildFragmentEntryPoint entryPoint = (SearchChildFragmentEntryPoint) this.generatedComponent();
      final SearchChildFragment fragment = (SearchChildFragment) UnsafeCasts.unsafeCast(this);
    }
  }

  @Override
  public final Context getContext() {
    // Before attach the base context is null, so this returns null. If the fix flag was set during
    // an earlier attach, the stored wrapper is returned instead.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void ensureContextWrapper() {
    // Only the first call builds the wrapper and reads the flag; later calls, including calls
    // after detach, keep both.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater wraps the parent inflater's context in a Hilt wrapper, so views inflated
    // here do not get the plain activity context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

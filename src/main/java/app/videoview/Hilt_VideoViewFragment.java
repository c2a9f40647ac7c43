/*
 * Connects the video fragment to Hilt. It lazily creates one FragmentComponentManager, wraps the
 * host context once, and runs an attach-time step that checks the fragment's component against
 * VideoViewEntryPoint. Both onAttach overloads call ensureContext before inject, so the wrapper
 * exists before the component is looked up. getContext, the layout inflater and the default
 * ViewModel factory all route through that wrapper or manager.
 */
package app.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewFragment;

import app.ui.bottomsheet.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoViewFragment<VB extends androidx.viewbinding.ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;

  /**
   * Set in ensureContext from the host context. While false, getContext returns null once the
   * fragment is detached instead of the cached wrapper.
   */
  public boolean contextFixDisabled = false;

  /**
   * Volatile so the unlocked first check in componentManager sees a fully built manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Makes inject run its body only on the first attach, even though both onAttach overloads call
   * it.
   */
  public boolean injected = false;

  void inject() {
    if (!injected) {
      injected = true;
      // No members are injected; the cast only checks the component type.
      VideoViewEntryPoint entryPoint = (VideoViewEntryPoint) generatedComponent();
      VideoViewFragment fragment = UnsafeCasts.<VideoViewFragment>unsafeCast(this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is built once and never rebuilt, so a later attach is only accepted for the same
    // activity the cached wrapper belongs to.
    Preconditions.checkState(
        contextWrapper == null
            || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final Context getContext() {
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the second check under the lock stops two racing threads from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  public final void ensureContext() {
    if (contextWrapper == null) {
      // Runs only while no wrapper exists, so the first attached context wins and the fix flag is
      // read just once.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned onto a wrapped context, so views inflated by this fragment get a
    // Hilt-aware context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}

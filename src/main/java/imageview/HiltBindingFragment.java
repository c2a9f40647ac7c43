/*
 * Hilt base for the image-view fragment: it wraps the host context so lookups reach the fragment
 * component, lazily creates the component manager and routes default view-model factories through
 * Hilt. Both onAttach overloads share its state, so the wrapper is built once and the component
 * fetched once.
 */
package imageview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.bottomsheet.BaseFragment;

import viewbinding.ViewBinding;

public abstract class HiltBindingFragment<B extends ViewBinding> extends BaseFragment<B>
    implements GeneratedComponentManagerHolder {
  public ContextWrapper contextWrapper;
  public volatile FragmentComponentManager componentHolder;
  public boolean disableContextFix = false;
  public final Object lock = new Object();
  public boolean injected = false;

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A retained fragment reattached to a different activity would keep a wrapper around the old
    // one, so that case fails fast.
    Preconditions.checkState(
        wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    // The injected flag makes the component lookup run only on the first attach, whichever
    // overload fires.
    if (!injected) {
      injected = true;
      // The entry point declares no members to inject
      ImageViewEntryPoint entryPoint = (ImageViewEntryPoint) generatedComponent();
      ImageViewFragment fragment = (ImageViewFragment) UnsafeCasts.unsafeCast(this);
    }
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    if (!injected) {
      injected = true;
      // The entry point declares no members to inject
      ImageViewEntryPoint entryPoint = (ImageViewEntryPoint) generatedComponent();
      ImageViewFragment fragment = (ImageViewFragment) UnsafeCasts.unsafeCast(this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater base = super.onGetLayoutInflater(savedInstanceState);
    // Inflaters from this fragment get the same Hilt-aware context wrapper, so views they create
    // can reach the fragment component.
    return base.cloneInContext(FragmentComponentManager.createContextWrapper(base, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Once detached, super returns null and so does this, unless the fix was disabled when the
    // wrapper was built; then that old wrapper is returned.
    if (super.getContext() == null && !disableContextFix) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public final void initContextWrapper() {
    // Built on first use and kept; the fix flag is read from the same base context at that moment.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the lock stops two threads creating separate managers.
    if (componentHolder == null) {
      synchronized (lock) {
        if (componentHolder == null) {
          componentHolder = new FragmentComponentManager(this);
        }
      }
    }
    return componentHolder;
  }
}

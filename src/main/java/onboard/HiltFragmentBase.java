/*
 * Gives a fragment its Hilt wiring: on first attach it builds a context wrapper bound to the
 * fragment and asks the fragment component for OnboardNativeFullFragmentEntryPoint. The wrapper is
 * then what getContext returns and what inflated layouts use, while ViewModels come from Hilt's
 * fragment factory. The component manager is built lazily and at most once, and injected limits
 * the entry-point lookup to the first onAttach. Reattaching to a different activity fails, so
 * instances must not be retained across activities.
 */
package onboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.bottomsheet.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class HiltFragmentBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContextWrapper and kept for the fragment's life; later attaches reuse
     * it.
     */
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled = false;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A retained fragment reattached to a new activity would still hold the old wrapper, so a
        // mismatch between the wrapper's activity and the new one throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // The cast fails if the component does not implement the entry point; getClass only
            // forces a null check.
            OnboardNativeFullFragmentEntryPoint entryPoint = (OnboardNativeFullFragmentEntryPoint) generatedComponent();
            OnboardNativeFragment2 fragment = (OnboardNativeFragment2) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            OnboardNativeFullFragmentEntryPoint entryPoint = (OnboardNativeFullFragmentEntryPoint) generatedComponent();
            OnboardNativeFragment2 fragment = (OnboardNativeFragment2) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, while the fix is not disabled, returns null like a detached fragment;
        // otherwise returns the wrapper.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a fragment-bound wrapper makes views inflated here see the
        // wrapped context instead of the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment = */ this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on componentLock; the volatile field makes a manager built on one
        // thread fully visible to others.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(/* fragment= */ this);
                }
            }
        }
        return componentManager;
    }
}

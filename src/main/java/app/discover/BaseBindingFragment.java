/*
 * Adds Hilt fragment injection on top of BaseFragment. It creates a FragmentComponentManager on
 * first use, wraps the fragment's context for Hilt, and fetches the DiscoverFragmentEntryPoint
 * once on attach. Both onAttach overloads call ensureContextWrapper before checking the injected
 * flag, and that flag stops a later attach from repeating the entry-point step. getContext, the
 * layout inflater and the default ViewModel factory each return Hilt versions, so views and view
 * models created from this fragment reach its component.
 */
package app.discover;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment;

import app.ui.bottomsheet.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import androidx.viewbinding.ViewBinding;

public abstract class BaseBindingFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManagerHolder {
    /**
     * Marked volatile and guarded by lock so componentManager() builds the manager once through
     * double-checked locking.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Built on first need from the base context and reused on every later call while it is
     * non-null.
     */
    public ContextWrapper contextWrapper;
    public boolean injected = false;
    public final Object lock = new Object();
    /**
     * Set from FragmentGetContextFix. When true, getContext returns the wrapper even though the
     * base context is null.
     */
    public boolean contextChecked = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The entry point is fetched and cast, but only getClass() is called on it, which throws
        // NullPointerException if the component is null.
        DiscoverFragmentEntryPoint entryPoint = (DiscoverFragmentEntryPoint) generatedComponent();
        DiscoverFragment discoverFragment = (DiscoverFragment) UnsafeCasts.unsafeCast(this);
        entryPoint.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean z = false;
        // A repeat attach is allowed only with the activity the existing wrapper was built from;
        // for example, a retained fragment reattached to a new activity fails this check.
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        DiscoverFragmentEntryPoint entryPoint = (DiscoverFragmentEntryPoint) generatedComponent();
        DiscoverFragment discoverFragment = (DiscoverFragment) UnsafeCasts.unsafeCast(this);
        entryPoint.getClass();
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // When the base context is null, null is returned unless contextChecked is set; in that
        // case the wrapper is returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested from this fragment go through Hilt's
        // fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // The first null check skips locking once the manager exists. The second check, made under
        // lock, stops two threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            // Both values come from super.getContext(), so this must run after the base fragment
            // has a context; the onAttach overloads ensure that by calling super first.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt context wrapper so views inflated through it can
        // reach the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}

/*
 * Supplies Hilt injection for a fragment with binding type B. Each onAttach builds a context
 * wrapper tied to this fragment, then on the first attach only reads the generated component from
 * a lazily created FragmentComponentManager as the SaleOffFragment entry point. getContext and
 * onGetLayoutInflater hand out wrapped contexts, and the default view-model factory goes through
 * Hilt's fragment factory.
 */
package app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.bottomsheet.BaseFragment;

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.SaleOffFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import views.ViewRootBinding;

public abstract class BaseHiltFragment<B extends ViewRootBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {

    /** The ContextWrapper, lazily set from the Context super getter. */
    public ContextWrapper contextWrapper;

    /** Whether the context fix is disabled, set together with the context wrapper. */
    public boolean contextFixDisabled = false;

    /**
     * Cached component manager for this injectable.
     *
     * <p>This will be {@code null} unless {@link #componentManager()} has been called.
     */
    public volatile FragmentComponentManager componentManager;

    /** Used to lock the component manager to ensure thread safe lazy access. */
    public final Object componentManagerLock = new Object();

    /**
     * Set on the first attach so the entry-point lookup runs once per instance, even when both
     * onAttach overloads fire.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Injection runs only once per fragment instance
        if (!injected) {
            injected = true;
            SaleOffFragmentEntryPoint entryPoint = (SaleOffFragmentEntryPoint) generatedComponent();
            // The cast requires this instance to be a SaleOffFragment, and getClass on the entry
            // point throws NullPointerException if the component came back null.
            SaleOffFragment fragment = (SaleOffFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper already built must resolve to the same activity being attached; otherwise
        // checkState throws with the message given.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            SaleOffFragmentEntryPoint entryPoint = (SaleOffFragmentEntryPoint) generatedComponent();
            SaleOffFragment fragment = (SaleOffFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Detached with the fix enabled, this returns null rather than the stale wrapper; with the
        // fix disabled the cached wrapper is still returned.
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

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Built once from the context at first call; the flag is read at the same moment, so
            // getContext's null rule matches the wrapper.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

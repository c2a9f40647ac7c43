/*
 * Base for a bottom-sheet dialog fragment that routes its context and inflater through a Hilt
 * component. On attach, the superclass runs first, a context wrapper is made once from the host
 * context, and the component is fetched once. getContext returns that wrapper, and the inflater is
 * cloned around a wrapper of its own. One component manager, created lazily under a lock, serves
 * every lookup. Attaching again to another activity fails a state check.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.rating;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import binding.LayoutBinding;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import v9.RateDialogComponent;

public abstract class Hilt_RateDialog<B extends LayoutBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;

    /**
     * Filled from the fragment context flag when the wrapper is first built; until then it stays
     * false.
     */
    public boolean contextFixDisabled;

    /**
     * Volatile so that double-checked locking in componentManager publishes a fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock;

    /**
     * Flips to true on the first onInject call, so any later attach skips the component lookup.
     */
    public boolean injected;

    public Hilt_RateDialog() {
        this.contextFixDisabled=false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public Hilt_RateDialog(boolean contextFixDisabled) {
        super(contextFixDisabled);
        this.contextFixDisabled = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Must follow super.onAttach, since both values come from super.getContext(); after the first
     * call it does nothing.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The repeated null check under the lock keeps racing threads from building two
                // managers.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach with the fix enabled, callers get null instead of a wrapper that still
        // points at the old host.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's own context keeps inflated views tied to the same component as
        // getContext.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    private void onInject() {
        if (!this.injected) {
            // Marked first so a re-entrant call returns at once rather than resolving the
            // component again.
            this.injected = true;
            RateDialogComponent component = (RateDialogComponent) generatedComponent();
            RateDialog dialog = (RateDialog) UnsafeCasts.unsafeCast(this);
            // No members to inject; only the component is checked
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Super goes first; otherwise super.getContext() would be null when the wrapper is built.
        super.onAttach(context);
        ensureContextWrapper();
        onInject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        boolean sameActivity = true;
        if (contextWrapper != null) {
            // Example: wrapper built in activity A, fragment then attached to activity B, so
            // findActivity returns A, sameActivity turns false, and checkState throws.
            if (FragmentComponentManager.findActivity(contextWrapper) != activity) {
                sameActivity = false;
            }
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        onInject();
    }
}

/*
 * Base for a bottom-sheet dialog fragment that attaches it to a Hilt component via a wrapped
 * context. Attaching lets the superclass attach first, then builds the wrapper once from the host
 * context and fetches the component once. That wrapper backs getContext, and the layout inflater
 * is cloned around a component-aware wrapper too. A single component manager, made lazily under a
 * lock, answers every component lookup. A repeat attach to a different activity fails a state
 * check.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.videoview.dialog;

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

import app.errorgen.ErrorGenVideoDialogComponent;

public abstract class Hilt_ErrorGenVideoDialog<B extends LayoutBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {
    /**
     * Null until the first attach; afterwards getContext returns it while a host context is
     * present.
     */
    public ContextWrapper contextWrapper;

    public boolean contextFixDisabled;

    /**
     * Volatile, which lets the unlocked null check in componentManager safely see a manager made
     * under the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock;

    /**
     * Prevents a second component lookup when both onAttach overloads run for the same attach.
     */
    public boolean injected;

    /**
     * Instances start unattached: no wrapper, no manager, injection not yet done.
     */
    public Hilt_ErrorGenVideoDialog() {
        this.contextFixDisabled=false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public Hilt_ErrorGenVideoDialog(boolean contextFixDisabled) {
        super(contextFixDisabled);
        this.contextFixDisabled = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Called only after super.onAttach, because both the wrapper and the flag are read from
     * super.getContext(); once set, the wrapper is never rebuilt.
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
                // A second check under the lock makes sure only one manager is ever created when
                // threads race.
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
        // When the fragment has lost its host and the fix is enabled, null comes back instead of a
        // stale wrapper.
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
        // Views inflated for this dialog resolve the same component-aware context that getContext
        // returns.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    private void onInject() {
        if (!this.injected) {
            // Set ahead of the lookup so re-entry does not run it a second time.
            this.injected = true;
            ErrorGenVideoDialogComponent component = (ErrorGenVideoDialogComponent) generatedComponent();
            ErrorGenVideoDialog dialog = (ErrorGenVideoDialog) UnsafeCasts.unsafeCast(this);
            // No members to inject; only the component is checked
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // The superclass attaches first so the wrapper wraps the real host context.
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
            // Example: attached first to activity A, then to activity B; findActivity gives A, not
            // B, so sameActivity becomes false and the state check throws.
            if (FragmentComponentManager.findActivity(contextWrapper) != activity) {
                sameActivity = false;
            }
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        onInject();
    }
}

/*
 * Base for a bottom-sheet dialog fragment that hooks the fragment into its Hilt component. On
 * attach, the superclass attaches first, then a context wrapper is built once from the host
 * context, then the component is resolved once. getContext and onGetLayoutInflater both hand out
 * that wrapper. The component manager is created lazily and shared by every component lookup.
 * Reattaching to a different activity fails a state check.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account;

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

import ui.deleteaccount.DeleteAccountDialogComponent;

public abstract class Hilt_DeleteAccountDialog<B extends LayoutBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {
    /**
     * Built lazily by ensureContextWrapper and kept afterwards; getContext returns it once it is
     * set.
     */
    public ContextWrapper contextWrapper;

    public boolean contextFixDisabled = false;

    /**
     * Volatile so the double-checked locking in componentManager never hands another thread a
     * half-built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Stays true after the first onInject, so the two onAttach overloads do not resolve the
     * component twice.
     */
    public boolean injected = false;

    public Hilt_DeleteAccountDialog() {
    }

    public Hilt_DeleteAccountDialog(boolean contextFixDisabled) {
        super(contextFixDisabled);
    }

    /**
     * Reads super.getContext(), so this must run after super.onAttach; both fields are set
     * together, only on the first call.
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
                // Checked again under the lock so two threads that both saw null do not create two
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
        // A detached fragment with the fix enabled reports no context instead of a wrapper around
        // a stale host.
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
        // Views inflated for this dialog get the same component-aware context that getContext
        // returns.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    private void onInject() {
        if (!this.injected) {
            this.injected = true;
            DeleteAccountDialogComponent component = (DeleteAccountDialogComponent) generatedComponent();
            DeleteAccountDialog dialog = (DeleteAccountDialog) UnsafeCasts.unsafeCast(this);
            // No members to inject; only the component is checked
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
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
            // Example: the first attach to activity A finds no wrapper and passes; a later attach
            // to activity B finds A behind the wrapper, and checkState throws.
            if (FragmentComponentManager.findActivity(contextWrapper) != activity) {
                sameActivity = false;
            }
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        onInject();
    }
}

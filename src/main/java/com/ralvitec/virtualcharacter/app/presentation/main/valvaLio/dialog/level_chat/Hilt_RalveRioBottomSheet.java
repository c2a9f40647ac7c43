/*
 * Hilt base for the level-chat bottom sheet, which extends BottomSheetDialogFragment directly. On
 * attach it builds a Hilt context wrapper once, flips a one-time injected flag, and reaches its
 * component through a lazily created FragmentComponentManager. The wrapper is then what getContext
 * returns and what the cloned layout inflater is bound to, and ViewModels default to a Hilt-aware
 * factory. Both attach overloads share injectContextWrapper and the flag, so setup happens once
 * per instance.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import levelchatinjection.RalveRioBottomSheet_GeneratedInjector;

public abstract class Hilt_RalveRioBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;

    /**
     * Volatile and filled under componentManagerLock, so every thread gets the same single
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Stays false until injectContextWrapper reads the real setting from the host context at first
     * attach.
     */
    public boolean disableGetContextFix = false;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_RalveRioBottomSheet() {
        super();
    }

    public Hilt_RalveRioBottomSheet(int i) {
        // Forwards the int unchanged to the superclass constructor.
        super(i);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        // The injected flag ensures this block runs once, whichever onAttach overload arrives
        // first.
        if (!injected) {
            this.injected = true;
            RalveRioBottomSheet_GeneratedInjector ralveRioBottomSheet_generatedInjector =
                    (RalveRioBottomSheet_GeneratedInjector) generatedComponent();
            RalveRioBottomSheet ralveRioBottomSheet = (RalveRioBottomSheet) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity; otherwise
        // IllegalStateException is thrown. On a first attach the wrapper is null and the check
        // passes.
        Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextWrapper();
        if (!injected) {
            this.injected = true;
            RalveRioBottomSheet_GeneratedInjector ralveRioBottomSheet_generatedInjector =
                    (RalveRioBottomSheet_GeneratedInjector) generatedComponent();
            RalveRioBottomSheet ralveRioBottomSheet = (RalveRioBottomSheet) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: before attach, with the flag false, this returns null. Once the flag is true,
        // the wrapper is returned even when the base context is gone.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        injectContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater superLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a context wrapper, so views inflated here use the Hilt
        // context.
        return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
    }

    public final void injectContextWrapper() {
        // The guard means both the wrapper and the flag are taken from the context present at the
        // first attach and never refreshed.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}

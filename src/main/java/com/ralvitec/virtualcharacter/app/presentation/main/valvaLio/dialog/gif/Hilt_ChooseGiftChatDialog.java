/*
 * Gives a bottom-sheet dialog fragment its Hilt wiring. On attach it wraps the host context once
 * in a Hilt context wrapper, sets a one-time injected flag, and resolves its component through a
 * lazily created FragmentComponentManager. getContext and the layout inflater both hand out that
 * wrapper instead of the raw context, and default ViewModels come from a Hilt-aware factory. Both
 * onAttach overloads funnel into the same injectContextWrapper step and the same flag, so the
 * setup runs once per instance whichever overload the framework calls.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseBottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

import giftinjection.ChooseGiftChatDialog_GeneratedInjector;

public abstract class Hilt_ChooseGiftChatDialog<B extends ViewBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {

    public volatile FragmentComponentManager componentManager;

    /**
     * Created on the first attach and never reset, so any later attach reuses it.
     */
    public ContextWrapper contextWrapper;

    /**
     * Read from the host context when the wrapper is created. It decides whether getContext may
     * still return the kept wrapper after the fragment has lost its context.
     */
    public boolean disableGetContextFix;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ChooseGiftChatDialog() {
        this.disableGetContextFix = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        // The injected flag limits this block to a single run, even though both onAttach overloads
        // reach it.
        if (!injected) {
            this.injected = true;
            ChooseGiftChatDialog_GeneratedInjector chooseGiftChatDialog_generatedInjector =
                    (ChooseGiftChatDialog_GeneratedInjector) generatedComponent();
            ChooseGiftChatDialog chooseGiftChatDialog = (ChooseGiftChatDialog) UnsafeCasts.unsafeCast(this);
        }
    }

    public Hilt_ChooseGiftChatDialog(boolean z) {
        super(z);
    }

    public final void injectContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If this fragment is kept and re-attached to a different activity, this check throws
        // IllegalStateException, because the existing wrapper still points at the old activity. A
        // first attach, where the wrapper is still null, always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextWrapper();
        if (!injected) {
            this.injected = true;
            ChooseGiftChatDialog_GeneratedInjector chooseGiftChatDialog_generatedInjector =
                    (ChooseGiftChatDialog_GeneratedInjector) generatedComponent();
            ChooseGiftChatDialog chooseGiftChatDialog = (ChooseGiftChatDialog) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: before attach, super.getContext() is null and the flag is false, so null is
        // returned. With the flag true, the wrapper is returned instead.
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
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflating through a clone bound to the wrapper lets the views this dialog inflates see
        // the Hilt context rather than the plain host context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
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
}

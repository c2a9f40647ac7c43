/*
 * Hilt base for the language bottom-sheet dialog. On attach it wraps the host context in a Hilt
 * context wrapper, sets a one-time injected flag, and reaches its component through a
 * FragmentComponentManager that is built on first use. After that, getContext and
 * onGetLayoutInflater expose the wrapper, and ViewModels default to a Hilt-aware factory. Each
 * onAttach overload calls injectContextWrapper and then checks the same flag, so attach work
 * happens only once for each instance.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language;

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

import languageinjection.LanguageCharacterDialog_GeneratedInjector;

public abstract class Hilt_LanguageCharacterDialog<B extends ViewBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {

    public volatile FragmentComponentManager componentManager;

    /**
     * Stays null until the first attach and is kept for the life of the instance.
     */
    public ContextWrapper contextWrapper;

    /**
     * Set alongside the wrapper from the same host context. When true, getContext returns the
     * wrapper even while super.getContext() is null.
     */
    public boolean disableGetContextFix;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_LanguageCharacterDialog() {
        this.disableGetContextFix = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextWrapper();
        // Guarded by the injected flag, so a second onAttach call, from either overload, skips
        // this block.
        if (!injected) {
            this.injected = true;
            LanguageCharacterDialog_GeneratedInjector languageCharacterDialog_generatedInjector =
                    (LanguageCharacterDialog_GeneratedInjector) generatedComponent();
            LanguageCharacterDialog languageCharacterDialog = (LanguageCharacterDialog) UnsafeCasts.unsafeCast(this);
        }
    }

    public Hilt_LanguageCharacterDialog(boolean z) {
        super(z);
    }

    public final void injectContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Because the null check above guards both assignments, the flag reflects the context
            // present at the first attach only.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Ensures a repeat attach targets the same activity that the wrapper was built from.
        // Reattaching a kept instance to a new activity fails with IllegalStateException, while
        // the first attach passes because the wrapper is still null.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextWrapper();
        if (!injected) {
            this.injected = true;
            LanguageCharacterDialog_GeneratedInjector languageCharacterDialog_generatedInjector =
                    (LanguageCharacterDialog_GeneratedInjector) generatedComponent();
            LanguageCharacterDialog languageCharacterDialog = (LanguageCharacterDialog) UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Only the case of no underlying context with the fix enabled yields null. Every other
        // case returns the wrapper, building it first if needed.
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
        // The cloned inflater carries the wrapper as its context, so the views this dialog
        // inflates resolve through Hilt.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock, so two threads that both saw null produce only one
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }
}

/*
 * Base for ForYouEmptyDialog that connects it to Hilt and passes its binding type B to
 * BaseBottomSheetDialogFragment. The dialog reaches its component through a lazily built
 * FragmentComponentManager and wraps the host context once for getContext and inflation. It casts
 * the component to ForYouEmptyDialogInjector on the first attach only. The ViewModel factory is
 * also routed through Hilt's factory for this fragment.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.foryou.dialog;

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

import foryou.ForYouEmptyDialogInjector;

import androidx.viewbinding.ViewBinding;

public abstract class Hilt_ForYouEmptyDialog<B extends ViewBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {
    public volatile FragmentComponentManager fragmentComponentManager;
    public ContextWrapper contextWrapper;
    /**
     * False until ensureContextWrapper reads the real setting; getContext relies on it to choose
     * between null and the wrapper after detach.
     */
    public boolean fragmentGetContextFixDisabled = false;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_ForYouEmptyDialog(final boolean flag) {
        super(flag);
    }

    public Hilt_ForYouEmptyDialog() {
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Read before ensureContextWrapper, so only a wrapper kept from an earlier attach is
        // compared, and a mismatch with the new activity fails the check below.
        final ContextWrapper contextWrapper = this.contextWrapper;
        boolean validAttach;
        if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
            validAttach = true;
        } else {
            validAttach = false;
        }

        Preconditions.checkState(validAttach, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        // Guarded because a single attach may pass through both overloads; the flag is set before
        // the lookup, so a repeat call never redoes it.
        if (!injected) {
            injected = true;
            // Nothing is injected into this dialog; only the component's type is checked.
            ForYouEmptyDialogInjector component = (ForYouEmptyDialogInjector) generatedComponent();
            ForYouEmptyDialog dialog = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        if (!injected) {
            injected = true;
            // Nothing is injected into this dialog; only the component's type is checked.
            ForYouEmptyDialogInjector component = (ForYouEmptyDialogInjector) generatedComponent();
            ForYouEmptyDialog dialog = UnsafeCasts.unsafeCast(this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater keeps its settings but gets a context wrapper bound to this fragment, so
        // inflated views can find the fragment component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // Built at most once; both onAttach overloads and getContext call this, and whichever
        // comes first creates the wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps rather than replaces the superclass factory, which Hilt receives as the delegate
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Lock-free fast path once set; the lock and second check cover the first, possibly
        // concurrent, creation.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager;
    }

    @Override
    public final Context getContext() {
        // A detached dialog with the fix active yields null; otherwise the wrapper is ensured and
        // returned.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }
}

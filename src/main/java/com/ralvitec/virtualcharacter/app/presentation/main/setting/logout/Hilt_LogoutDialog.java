/*
 * Base for a bottom-sheet dialog fragment that connects it to its Hilt component through a wrapped
 * context. Attaching runs the superclass attach, builds the wrapper once from the host context,
 * then resolves the component once. The wrapper is then returned by getContext and used to clone
 * the layout inflater. A lazily created, lock-guarded component manager backs every component
 * lookup. A second attach to a different activity is rejected by a state check.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.logout;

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

import dialog.logout.LogoutDialogComponent;

public abstract class Hilt_LogoutDialog<B extends LayoutBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;

    public boolean contextFixDisabled;

    /**
     * Volatile so that a manager published inside the lock is fully visible to threads that skip
     * the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock;

    public boolean injected;

    /**
     * Every instance starts with no wrapper, no manager and no injection done.
     */
    public Hilt_LogoutDialog() {
        this.contextFixDisabled=false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public Hilt_LogoutDialog(boolean contextFixDisabled) {
        super(contextFixDisabled);
        this.contextFixDisabled = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Depends on super.getContext() being non-null, which holds only after super.onAttach; later
     * calls keep the first wrapper.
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
            // The outer null check avoids locking once the manager exists; the inner one stops a
            // duplicate manager when two threads race.
            synchronized (this.componentManagerLock) {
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
        // Once the host context is gone and the fix is not disabled, null is returned rather than
        // the cached wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the fallback for view models Hilt does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the component-aware wrapper into every view this dialog
        // inflates.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    private void onInject() {
        if (!this.injected) {
            // Set before the lookup so a re-entrant call skips the work instead of repeating it.
            this.injected = true;
            LogoutDialogComponent component = (LogoutDialogComponent) generatedComponent();
            LogoutDialog dialog = (LogoutDialog) UnsafeCasts.unsafeCast(this);
            // No members to inject; only the component is checked
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Superclass attach first, so the wrapper is built from the real host context.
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
            // With activity A behind the wrapper, attaching to activity B sets sameActivity to
            // false and the next line throws.
            if (FragmentComponentManager.findActivity(contextWrapper) != activity) {
                sameActivity = false;
            }
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        onInject();
    }
}

/*
 * Supplies the Hilt wiring for a bottom-sheet login dialog. It lazily builds a component manager
 * and wraps the fragment's context and layout inflater so that both carry the fragment's
 * component. It also resolves that component once on attach. getContext, onGetLayoutInflater and
 * both onAttach overloads go through ensureContextWrapper, so the wrapper and the fix flag are
 * shared state set on first use.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login;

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

import binding.LayoutBinding;

import app.login.LoginChatDialogComponent;

public abstract class Hilt_LoginChatDialog<B extends LayoutBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {

    /**
     * Stays null until ensureContextWrapper first runs. Once set, it marks an earlier attach, and
     * the Activity overload of onAttach checks it.
     */
    public ContextWrapper contextWrapper;
    public boolean contextGetFixDisabled = false;

    /**
     * volatile so that the unlocked null check in componentManager sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    // 首次使用时创建带 Hilt 组件的 ContextWrapper。
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextGetFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each building a manager.
        if (fragmentComponentManager == null) {
            synchronized (componentLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // 片段未附加且未禁用 getContext 修复时返回 null。
    @Override
    public final Context getContext() {
        // Before the first attach the flag is still false, so with no base context this returns
        // null instead of wrapping a null context. After the flag reads true, the stored wrapper
        // is returned even when the base context is gone.
        if (super.getContext() == null && !contextGetFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a wrapper of itself, so views inflated for this fragment reach
        // the fragment's component through their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            // Set before the lookup, so a repeat of either overload, during this attach or a later
            // one, skips the block.
            injected = true;
            LoginChatDialogComponent component = (LoginChatDialogComponent) generatedComponent();
            LoginChatDialog dialog = UnsafeCasts.<LoginChatDialog>unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On a repeat attach, the stored wrapper must lead back to this same activity. A different
        // activity fails the check here, before the old wrapper could be reused.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            injected = true;
            LoginChatDialogComponent component = (LoginChatDialogComponent) generatedComponent();
            LoginChatDialog dialog = UnsafeCasts.<LoginChatDialog>unsafeCast(this);
        }
    }

    public Hilt_LoginChatDialog() {}

    /**
     * Passes draggable to the base sheet unchanged. The no-argument form leaves the base default.
     */
    public Hilt_LoginChatDialog(boolean draggable) {
        super(draggable);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the base factory to Hilt's fragment factory, and the result becomes this
        // fragment's default for view model lookups.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}

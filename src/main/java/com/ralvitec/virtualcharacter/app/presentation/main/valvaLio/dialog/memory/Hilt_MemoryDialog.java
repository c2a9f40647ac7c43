/*
 * Gives a plain dialog fragment for memory the Hilt setup. The fragment's context and layout
 * inflater are wrapped so they expose a component built lazily by a locked component manager. The
 * entry point is fetched a single time on attach. Shared state is small: the wrapper and the fix
 * flag are set together on first use, and the injected flag keeps the attach work to one pass
 * across both onAttach overloads.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.memory;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import binding.LayoutBinding;

import app.ui.memory.MemoryDialogEntryPoint;

public abstract class Hilt_MemoryDialog<B extends LayoutBinding> extends BaseDialogFragment<B> implements GeneratedComponentManagerHolder {

    /**
     * Null until ensureContextWrapper first runs. Afterwards the same wrapper is handed out for
     * the life of the fragment.
     */
    public ContextWrapper contextWrapper;
    public boolean contextGetFixDisabled = false;

    /**
     * volatile pairs with the unlocked check in componentManager, so a reader sees either null or
     * a finished manager.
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
        // Double-checked locking: no lock once the manager exists, and under the lock only the
        // first thread that still sees null builds it.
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
        // The flag is false before first attach, so a missing base context yields null rather than
        // a wrapper around null. Once the flag is true, the stored wrapper is returned regardless.
        if (super.getContext() == null && !contextGetFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a wrapper of itself, so views inflated here see the
        // fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            // Set ahead of the lookup, so repeat calls from either overload, or a later attach,
            // skip the block.
            injected = true;
            MemoryDialogEntryPoint entryPoint = (MemoryDialogEntryPoint) generatedComponent();
            MemoryDialog dialog = UnsafeCasts.<MemoryDialog>unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeat attach must reach the same activity as the stored wrapper. A different activity
        // fails here rather than reusing a context bound to the old one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            injected = true;
            MemoryDialogEntryPoint entryPoint = (MemoryDialogEntryPoint) generatedComponent();
            MemoryDialog dialog = UnsafeCasts.<MemoryDialog>unsafeCast(this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base factory in Hilt's fragment factory and returns the result as the
        // fragment's default view model factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}

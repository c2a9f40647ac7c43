/*
 * Wires Hilt into a plain dialog fragment that previews images. A lazily built component manager
 * supplies the component, and the fragment's context and layout inflater are replaced by wrappers
 * that carry it. The component is resolved once when the fragment attaches. ensureContextWrapper
 * is the single point where the wrapper and the getContext fix flag are set, and getContext,
 * onGetLayoutInflater and both onAttach overloads all rely on it.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview;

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

import previewimage.PreviewImageDialogComponent;

public abstract class Hilt_PreviewImageDialog<B extends LayoutBinding> extends BaseDialogFragment<B> implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;
    /**
     * Captured once, next to the wrapper, from the unwrapped base context. Before that it reads
     * false, so getContext returns null while no base context exists.
     */
    public boolean contextGetFixDisabled = false;

    /**
     * volatile so that the lock-free read in componentManager only ever sees null or a completely
     * built manager.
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
        // The outer check avoids locking after creation. The inner check, under the lock, keeps
        // two racing first callers from building two managers.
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
        // Returns null for an unattached fragment while the fix is active. Otherwise it returns
        // the cached wrapper, building it on the first call.
        if (super.getContext() == null && !contextGetFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned over a wrapper of itself, the inflater gives inflated views a context that
        // reaches this fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            // Marked true before the lookup, so when both overloads run, or the fragment attaches
            // again, this block is skipped.
            injected = true;
            PreviewImageDialogComponent component = (PreviewImageDialogComponent) generatedComponent();
            PreviewImageDialog dialog = UnsafeCasts.<PreviewImageDialog>unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Before reusing the wrapper, the activity behind it must equal the one now attaching. A
        // mismatch fails this check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            injected = true;
            PreviewImageDialogComponent component = (PreviewImageDialogComponent) generatedComponent();
            PreviewImageDialog dialog = UnsafeCasts.<PreviewImageDialog>unsafeCast(this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Puts Hilt's fragment factory around the base factory and returns it as this fragment's
        // default view model factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}

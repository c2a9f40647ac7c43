/*
 * Provides the Hilt plumbing for a bottom-sheet media-character dialog. A component manager is
 * created lazily under a lock, and the fragment's context and inflater are wrapped so they expose
 * that component. The entry point is looked up once when the fragment attaches. Every context path
 * funnels through ensureContextWrapper, so the wrapper and the getContext fix flag are fixed at
 * first use and shared by getContext, onGetLayoutInflater and both onAttach forms.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character;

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

import app.presentation.mediacharacter.MediaCharacterDialogEntryPoint;

public abstract class Hilt_MediaCharacterDialog<B extends LayoutBinding> extends BaseBottomSheetDialogFragment<B> implements GeneratedComponentManagerHolder {

    public ContextWrapper contextWrapper;
    /**
     * Only written inside ensureContextWrapper, together with the wrapper. Until then it reads
     * false, which makes getContext return null while no base context exists.
     */
    public boolean contextGetFixDisabled = false;

    /**
     * volatile so that a thread taking the fast path in componentManager never sees a partly
     * constructed manager.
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
        // The lock is only taken while the field is null. The second null check inside it keeps a
        // race between two first callers down to a single manager.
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
        // Each call goes through componentManager, so the first caller, from any thread, triggers
        // creation of the manager.
        return componentManager().generatedComponent();
    }

    // 片段未附加且未禁用 getContext 修复时返回 null。
    @Override
    public final Context getContext() {
        // With no base context and the fix not disabled, this yields null. With the fix disabled,
        // the cached wrapper comes back even after detach.
        if (super.getContext() == null && !contextGetFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a wrapper of itself, so inflated views carry this fragment's
        // component in their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            // Flipped before the entry point is fetched, so if both overloads run for one attach,
            // only the first does this work.
            injected = true;
            MediaCharacterDialogEntryPoint entryPoint = (MediaCharacterDialogEntryPoint) generatedComponent();
            MediaCharacterDialog dialog = UnsafeCasts.<MediaCharacterDialog>unsafeCast(this);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Checked before the wrapper is reused. If a second attach targets a different activity
        // than the one behind the stored wrapper, the check fails instead of keeping a stale
        // context.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // 只处理一次组件。
        if (!injected) {
            injected = true;
            MediaCharacterDialogEntryPoint entryPoint = (MediaCharacterDialogEntryPoint) generatedComponent();
            MediaCharacterDialog dialog = UnsafeCasts.<MediaCharacterDialog>unsafeCast(this);
        }
    }

    public Hilt_MediaCharacterDialog() {}

    /**
     * Forwards draggable straight to the base sheet. The no-argument constructor keeps the base
     * default.
     */
    public Hilt_MediaCharacterDialog(boolean draggable) {
        super(draggable);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the base class's factory in Hilt's fragment factory, which then serves as this
        // fragment's default for view model lookups.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

}

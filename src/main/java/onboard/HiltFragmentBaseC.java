/*
 * Connects a BaseFragment to Hilt: a lazily built FragmentComponentManager supplies the component.
 * On attach the fragment gets a ContextWrapper tied to itself. It also gets a one-time cast of the
 * component to NativeAdEntryPoint, with the fragment viewed as OnboardNativeFullFragment2. After
 * attach, getContext returns that wrapper instead of the host context, and inflaters are cloned
 * onto a wrapper around the inflater. ViewModels come from Hilt's fragment factory layered over
 * the inherited default.
 */
package onboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.bottomsheet.BaseFragment;

public abstract class HiltFragmentBaseC<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
    public ContextWrapper baseContext;
    public boolean contextFixDisabled = false;
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            NativeAdEntryPoint entryPoint = (NativeAdEntryPoint) generatedComponent();
            OnboardNativeFullFragment2 target = (OnboardNativeFullFragment2) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper baseContext = this.baseContext;
        // The local copy is the wrapper from any earlier attach, and findActivity unwraps it to
        // compare with the new activity. A null copy means a first attach, which always passes.
        Preconditions.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            NativeAdEntryPoint entryPoint = (NativeAdEntryPoint) generatedComponent();
            OnboardNativeFullFragment2 target = (OnboardNativeFullFragment2) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Example: a detached fragment with contextFixDisabled false returns null. With the fix
        // disabled, it returns the wrapper built during the earlier attach.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return baseContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new FragmentComponentManager(this);
                }
            }
        }
        return componentManagerCache;
    }

    public final void ensureContextWrapper() {
        // Runs on attach and from getContext. The null check keeps the first wrapper, so later
        // host contexts are not rewrapped.
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // createContextWrapper here wraps the inflater's context, so views inflated with the
        // returned clone see the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}

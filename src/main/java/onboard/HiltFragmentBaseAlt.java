/*
 * Supplies Hilt setup for an onboarding child fragment: the first onAttach wraps the base context
 * in a fragment-bound wrapper and looks up OtherFragmentEntryPoint from the fragment component.
 * That wrapper backs getContext and the layout inflater, and default ViewModels are created
 * through Hilt's fragment factory. injected ensures the lookup happens once, and componentManager
 * creates its manager at most once even under concurrent calls. Attaching again to a different
 * activity throws, so the fragment must not be retained.
 */
package onboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.bottomsheet.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

public abstract class HiltFragmentBaseAlt<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
    /**
     * Stays null until the first attach or getContext call, then is reused unchanged.
     */
    public ContextWrapper contextWrapper;
    public boolean contextFixDisabled = false;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // checkState throws IllegalStateException when an existing wrapper belongs to an activity
        // other than the one now attaching.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            // A component that lacks OtherFragmentEntryPoint makes this cast throw; getClass
            // merely rejects null.
            OtherFragmentEntryPoint entryPoint = (OtherFragmentEntryPoint) generatedComponent();
            OnboardChildFragment fragment = (OnboardChildFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            OtherFragmentEntryPoint entryPoint = (OtherFragmentEntryPoint) generatedComponent();
            OnboardChildFragment fragment = (OnboardChildFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the fix flag is still false; in
        // every other case the wrapper is created if needed and returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context wrapped for this fragment rather than the bare activity
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment = */ this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            // The flag is read from the same base context the wrapper was just created from.
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The field is volatile so this unlocked check is safe; the second check inside the lock
        // stops two threads each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(/* fragment= */ this);
                }
            }
        }
        return componentManager;
    }
}

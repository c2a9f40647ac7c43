/*
 * Either onAttach overload creates the wrapped context once and runs a one-time injection step
 * guarded by injected. After that, getContext returns the wrapper, and generatedComponent reaches
 * the fragment component through a manager that is built lazily under componentLock. The default
 * ViewModel factory is replaced by Hilt's fragment factory, which wraps the superclass factory.
 */
package app.language.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.bottomsheet.BaseFragment;
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment;
import androidx.viewbinding.ViewBinding;

/**
 * Hilt plumbing for LanguageFragment (its Hilt_ base, under the name the fragment extends).
 * The context and inflater are wrapped so dependencies resolve against the fragment component.
 */
public abstract class LanguageBindingFragment<T extends ViewBinding> extends BaseFragment<T> implements GeneratedComponentManagerHolder {
    /**
     * Stays null until ensureContextWrapper first runs, then is reused for the fragment's
     * lifetime.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from Hilt's flag when the wrapper is made; when true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    public boolean contextFixDisabled = false;
    /**
     * Marked volatile so the double-checked creation in componentManager publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Lets the injection block run only on the first attach, whichever onAttach overload arrives
     * first.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The check passes on the first attach, when there is no wrapper yet, or when the existing
        // wrapper belongs to the same activity; attaching to a different activity throws
        // IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            LanguageUiEntryPoint entryPoint = (LanguageUiEntryPoint) generatedComponent();
            LanguageFragment fragment = (LanguageFragment) UnsafeCasts.unsafeCast(this);
            // LanguageUiEntryPoint declares no members, so this only checks the component is
            // non-null.
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            LanguageUiEntryPoint entryPoint = (LanguageUiEntryPoint) generatedComponent();
            LanguageFragment fragment = (LanguageFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final Context getContext() {
        // With the fix enabled (flag false), a detached fragment reports no context instead of a
        // wrapper of its old one.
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
        // The clone keeps the inflater's settings but inflates views with a context tied to this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment = */ this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
            // The flag is read only when the wrapper is first made, so later changes to it have no
            // effect.
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked check skips the lock once the manager is set, and
        // the second check under componentLock stops two threads from building two managers.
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

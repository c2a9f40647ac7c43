/*
 * Gives a view-binding fragment Hilt injection by managing its component and context wrapper. The
 * component manager is created once under a lock and cached in a volatile field. getContext and
 * onGetLayoutInflater hand out a Hilt context wrapper built from the host context. Both onAttach
 * overloads build that wrapper and run the injection step at most once, guarded by the injected
 * flag, and the Activity overload also checks that a re-attach uses the same activity.
 */
package app.createcharacter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;
import app.ui.bottomsheet.BaseFragment;

public abstract class InjectableFragment<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Read outside the lock and again inside it; volatile makes the constructed manager visible to
     * other threads once assigned.
     */
    public volatile FragmentComponentManager cachedComponentManager = null;
    public final Object componentLock = new Object();
    public boolean contextChecked = false;
    public boolean injected = false;

    /**
     * Builds the wrapper only the first time; later calls keep it even if the host context
     * changes, which is why onAttach(Activity) rejects a different activity.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no host context, the wrapper is returned only when the get-context fix is disabled;
        // otherwise a detached fragment reports null.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.cachedComponentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or the wrapper's activity is this one; retaining the
        // fragment across a new activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads can run for the same attach, so the flag keeps the injection
        // step to a single run.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The cast fails with ClassCastException if the generated component does not implement
        // CreateCharacterFragmentInjector.
        CreateCharacterFragmentInjector injector = (CreateCharacterFragmentInjector) generatedComponent();
        CreateCharacterFragment fragment = (CreateCharacterFragment) UnsafeCasts.unsafeCast(this);
        injector.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        CreateCharacterFragmentInjector injector = (CreateCharacterFragmentInjector) generatedComponent();
        CreateCharacterFragment fragment = (CreateCharacterFragment) UnsafeCasts.unsafeCast(this);
        injector.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get the Hilt wrapper as their context, built around the
        // parent inflater.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}

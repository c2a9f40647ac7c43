/*
 * Gives the my-character fragment its Hilt wiring: a component manager built on first use, a
 * context wrapper that exposes that component, and injection that runs at most once. Both onAttach
 * overloads create the wrapper and then fetch the component through componentManager(). getContext
 * and onGetLayoutInflater return wrapped contexts, so view inflation and lookups reach the same
 * component. View models come from Hilt's factory wrapped around the default one.
 */
package app.mycharacter.glue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.bottomsheet.BaseFragment;

public abstract class HiltMyCharacterFragmentBase<B extends androidx.viewbinding.ViewBinding> extends BaseFragment<B>
        implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Holds the result of the get-context fix check. When it is true, getContext still returns the
     * stored wrapper after the host context becomes null.
     */
    public boolean contextChecked = false;
    /**
     * Volatile so that a manager built under the lock is seen fully built by threads reading it
     * without the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Flipped before the component is fetched, so later attach calls do not inject again.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();

        if (!injected) {
            injected = true;
            MyCharacterEntryPoint entryPoint = (MyCharacterEntryPoint) generatedComponent();
            MyCharacterFragment fragment = (MyCharacterFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper already exists, it must belong to the activity now attaching; otherwise the
        // check fails with the retained-fragment message.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();

        if (!injected) {
            injected = true;
            MyCharacterEntryPoint entryPoint = (MyCharacterEntryPoint) generatedComponent();
            MyCharacterFragment fragment = (MyCharacterFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no host context and the fix is enabled; in all other
        // cases the wrapper is made if missing and returned.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating with this clone gives views a context tied to this fragment, so they can reach
        // its component.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked null check avoids locking after the first build, and the check inside the
        // lock keeps a second thread from creating another manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}

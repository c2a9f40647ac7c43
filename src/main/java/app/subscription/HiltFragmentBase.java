/*
 * Base fragment that wires SubscriptionAndTopUpFragment into Hilt dependency injection. A
 * FragmentComponentManager, made lazily under a double-checked lock, supplies the generated
 * component. The first onAttach creates the Hilt context wrapper and runs a one-time injection
 * step guarded by injected. getContext, onGetLayoutInflater and the default ViewModel factory are
 * all routed through Hilt, so the subclass's views and ViewModels can reach the fragment's
 * component.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;

import app.ui.bottomsheet.BaseFragment;

public abstract class HiltFragmentBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {

    /**
     * volatile so the unlocked null check in componentManager never observes a partly constructed
     * manager.
     */
    public volatile FragmentComponentManager cachedComponentManager;
    /**
     * Taken from FragmentGetContextFix together with the wrapper; while false, getContext returns
     * null once the host context is gone.
     */
    public boolean fragmentGetContextFixDisabled = false;
    public final Object componentLock = new Object();
    /**
     * The framework's onAttach(Context) calls onAttach(Activity) when a host activity exists, so
     * both overrides run in one attach; this flag limits injection to the first.
     */
    public boolean injected = false;
    /**
     * Null until the first attach, then reused for the fragment's lifetime, even after detach.
     */
    public ContextWrapper contextWrapper;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // The entry point declares no members, so injection only resolves the component.
            SubscriptionFragmentEntryPoint entryPoint = (SubscriptionFragmentEntryPoint) generatedComponent();
            SubscriptionAndTopUpFragment unsafeFragment =
                    UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper persists across detach, so attaching later to another activity throws
        // IllegalStateException; a first attach with no wrapper yet always passes.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initContextWrapper();
        if (!injected) {
            injected = true;
            SubscriptionFragmentEntryPoint entryPoint = (SubscriptionFragmentEntryPoint) generatedComponent();
            SubscriptionAndTopUpFragment unsafeFragment =
                    UnsafeCasts.unsafeCast(this);
            entryPoint.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Returns the Hilt context wrapper; null before attach unless the get-context fix is disabled.
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt build ViewModels it knows about and falls back to the framework's factory for
        // the rest.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids locking after creation; the inner one, under componentLock,
        // prevents a second manager when two threads race.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return cachedComponentManager;
    }

    public final void initContextWrapper() {
        // Only the first call creates the wrapper and reads the fix flag; both then stay fixed for
        // later calls.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a Hilt wrapper lets views inflated for this fragment reach its
        // component.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}

/*
 * Hilt base class for ReportFragment that builds a component-aware context and injects the
 * fragment's fields on attach. Both onAttach overloads create the wrapped context and then inject,
 * and each step guards itself, so repeated attach calls do no extra work. getContext and
 * onGetLayoutInflater hand out the wrapped context, and view models come from Hilt's fragment
 * factory.
 */
package app.presentation.report;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.di.ViewWithFragmentComponentImpl;

import app.ui.bottomsheet.BaseFragment;

import app.helpers.SessionStore;
import app.repository.CacheRepository;
import app.data.holders.ReportNavigator;

public abstract class ReportFragmentBase<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Volatile so that a thread which sees a non-null value also sees a fully built manager, which
     * the double-checked locking in componentManager depends on.
     */
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set at the start of injectFragment, so a second attach callback never injects again.
     */
    public boolean injected = false;

    public boolean fragmentGetContextFixDisabled = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws IllegalStateException when a wrapper already exists for a different activity than
        // the one now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A null base context means the fragment is detached; null is returned unless the fix flag
        // is disabled.
        if (super.getContext() == null && !this.fragmentGetContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked read skips the lock once the manager exists; the second read inside the
        // lock stops two threads from both creating one.
        if (this.fragmentComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.fragmentComponentManager == null) {
                    this.fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.fragmentComponentManager;
    }

    public final void ensureContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The fix flag is read only once, together with the wrapper, so getContext's detached
            // behavior stays the same for the fragment's life.
            this.fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // The component is cast to the entry point and then to ViewWithFragmentComponentImpl,
        // whose application component supplies the providers below.
        ReportFragmentEntryPoint reportFragmentEntryPoint = (ReportFragmentEntryPoint) generatedComponent();
        ReportFragment fragment = (ReportFragment) UnsafeCasts.unsafeCast(this);
        ViewWithFragmentComponentImpl impl = (ViewWithFragmentComponentImpl) reportFragmentEntryPoint;
        fragment.sessionStore = (SessionStore) impl.applicationComponent.sessionStoreProvider.get();
        fragment.reportNavigator = new ReportNavigator((CacheRepository) impl.applicationComponent.cacheRepositoryProvider.get());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with the wrapped context gives views inflated by this fragment the
        // component-aware context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}

/*
 * Supplies the Hilt wiring for the main activity: it lazily builds one ActivityComponentManager
 * per instance, exposes that manager's component, and routes default ViewModel creation through a
 * Hilt-aware factory. A context-available listener is registered at construction, so it runs
 * before onCreate. onCreate then takes a SavedStateHandleHolder from the manager, and onDestroy
 * clears it.
 */
package com.ralvitec.virtualcharacter.app.presentation.main;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.coroutines.ActivityInjector;

import androidx.viewbinding.ViewBinding;

public abstract class Hilt_MainActivity<B extends ViewBinding> extends BaseMainActivity<B> implements GeneratedComponentManagerHolder {

    /**
     * Assigned once under componentManagerLock; volatile so that a thread which skips the lock
     * still sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public SavedStateHandleHolder savedStateHandleHolder;

    public boolean injected = false;

    public Hilt_MainActivity() {
        addOnContextAvailableListener(new ActivityInjector(this, 1));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = holder;
        // Extras are supplied only when the holder reports itself invalid; otherwise it is left as
        // it is.
        if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // The null check covers an onDestroy that runs without onCreate ever having assigned the
        // holder; nothing is cleared then.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // This second check inside the lock stops two threads that both saw null from
                // building two managers.
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}

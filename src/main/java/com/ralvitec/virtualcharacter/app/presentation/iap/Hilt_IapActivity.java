/*
 * Sets up dependency injection for an activity with binding type B. The first time a context
 * becomes available, it builds the activity component through a lazily created
 * ActivityComponentManager. In onCreate the same manager supplies a SavedStateHandleHolder, which
 * onDestroy clears. The manager's component also backs the view-model factory, so injection
 * happens before any view model is requested.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.coroutines.ActivityInjector;
import androidx.viewbinding.ViewBinding;

public abstract class Hilt_IapActivity<B extends ViewBinding> extends BaseMainActivity<B> implements GeneratedComponentManagerHolder  {
  /**
   * Volatile so that a manager published inside the lock by one thread is seen fully constructed
   * by threads that read it without locking.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public Hilt_IapActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        // Hilt injection runs once, as soon as a context is available
        if (!injected) {
          new ActivityInjector(Hilt_IapActivity.this, 3).onContextReady(Hilt_IapActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking. The outer check skips the lock once the manager exists, and the
    // inner check stops two threads that both saw null from each building one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  /**
   * Set by the context listener so a second context callback does not resolve the component again.
   */
  public boolean injected = false;

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models known to the component are built with injected
    // dependencies, and all others fall through to the super factory.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // A holder that is still invalid after super.onCreate receives the default creation extras, so
    // SavedStateHandle-backed view models get their arguments.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached its assignment, so the guard prevents a NullPointerException
    // during teardown.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}

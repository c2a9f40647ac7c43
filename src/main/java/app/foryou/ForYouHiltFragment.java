/*
 * Hilt base class for ForYouFragment. It lazily builds one FragmentComponentManager per fragment,
 * wraps the host context so lookups from this fragment reach the fragment component, and runs the
 * one-time injection step on first attach. getContext and both onAttach overloads go through
 * ensureContextWrapper.
 */
package app.foryou;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.ui.bottomsheet.BaseFragment;

public abstract class ForYouHiltFragment<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
   public ContextWrapper contextWrapper;
   /**
    * Volatile so that the double-checked creation in componentManager publishes a fully built
    * manager to other threads.
    */
   public volatile FragmentComponentManager componentManager;
   public boolean contextFixDisabled = false;
   public final Object componentLock = new Object();
   public boolean injected = false;

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked locking on componentLock: the unlocked check skips the lock once the
      // manager exists, and the locked check stops two racing callers from building two managers.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }

   @Override
   public final Context getContext() {
      // Before the first attach, contextFixDisabled is still false, so a null base context returns
      // null instead of building a wrapper.
      if (super.getContext() == null && !this.contextFixDisabled) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   public final void ensureContextWrapper() {
      // Built only once, so the wrapper and the fix flag keep the values read on the first call.
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean sameActivity = true;
      // A wrapper from an earlier attach must belong to the same activity; otherwise checkState
      // below throws IllegalStateException.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         sameActivity = false;
      }

      Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      // The injected flag stops the injection step from running twice when both onAttach overloads
      // are called.
      if (!this.injected) {
         this.injected = true;
         // The entry point declares no members, so nothing is injected.
         ForYouEntryPoint entryPoint = (ForYouEntryPoint) this.generatedComponent();
         ForYouFragment fragment = (ForYouFragment) UnsafeCasts.unsafeCast(this);
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      if (!this.injected) {
         this.injected = true;
         // The entry point declares no members, so nothing is injected.
         ForYouEntryPoint entryPoint = (ForYouEntryPoint) this.generatedComponent();
         ForYouFragment fragment = (ForYouFragment) UnsafeCasts.unsafeCast(this);
      }
   }

   @Override
   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The inflater is cloned with a Hilt wrapper, so views inflated through it resolve against
      // the fragment component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}

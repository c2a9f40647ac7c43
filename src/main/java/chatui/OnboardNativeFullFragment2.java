/*
 * Gives the chat list its injection: each attach builds a context wrapper over the host context,
 * then injects once, filling the fragment's rxPreferences from the application component's session
 * store provider. A component manager, made lazily under a lock, backs generatedComponent, the
 * ViewModel factory and the inflater's wrapped context, so getContext and inflated views resolve
 * through the fragment component.
 */
package chatui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatFragment;

import app.chat.events.ChatEventsEntryPoint;

import app.di.ViewWithFragmentComponentImpl;
import app.helpers.SessionStore;
import app.ui.bottomsheet.BaseFragment;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt's base of the chat list (ChatFragment), in the form of the other fragments' Hilt bases: it
 * wraps the context and fills the rxPreferences field on the first attach.
 */
public abstract class OnboardNativeFullFragment2<B extends ViewBinding> extends BaseFragment<B> implements GeneratedComponentManagerHolder {
   public ContextWrapper contextWrapper;
   public boolean contextCreated;
   /**
    * Volatile so that a thread reading it outside the lock sees a fully built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Set before the fields are filled, so a second attach does not inject again.
    */
   public boolean injected = false;
   
   public OnboardNativeFullFragment2() {
     this.contextCreated = false;
   }
   
   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      ensureContextWrapper();
      injectFragment();
   }
   
   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.contextWrapper;
      // A fragment reattached to a different activity would keep a wrapper of the old one, so this
      // throws unless the wrapper is absent or wraps this activity.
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
      // With no host context this returns null, unless the context fix flag was disabled when the
      // wrapper was made; then the old wrapper is still returned.
      if (super.getContext() == null && !this.contextCreated) {
         return null;
      }
      ensureContextWrapper();
      return this.contextWrapper;
   }
   
   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
   
   @Override
   public final FragmentComponentManager componentManager() {
      // Double-checked: the unlocked test skips the lock once the manager exists, and the second
      // test inside it keeps two threads from each creating one.
      if (this.componentManager == null) {
         synchronized (this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }
      return this.componentManager;
   }
   
   public final void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Stores the fix flag that getContext reads after the fragment loses its host.
         this.contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }
   
   public final void injectFragment() {
      if (!this.injected) {
         this.injected = true;
         // Casts this fragment to ChatFragment, so this base works only as ChatFragment's
         // superclass.
         ChatEventsEntryPoint fragment = (ChatEventsEntryPoint) generatedComponent();
         ((ChatFragment) UnsafeCasts.unsafeCast(this)).rxPreferences = (SessionStore) ((ViewWithFragmentComponentImpl) fragment).applicationComponent.sessionStoreProvider.get();
      }
   }
   
   
   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }
}

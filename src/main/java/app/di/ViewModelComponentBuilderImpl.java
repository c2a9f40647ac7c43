/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through setters that return this, then
 * builds a ViewModelComponentImpl. The new component gets the handle plus the application and
 * retained components given to this builder's constructor. build() runs a check on each of the two
 * collected fields before it creates the component. Only the handle, not the lifecycle, is passed
 * into the new component.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
   public SavedStateHandle savedStateHandle;
   public final ApplicationComponentImpl applicationComponent;
   public final ActivityRetainedComponentImpl activityRetainedComponent;
   public ViewModelLifecycle viewModelLifecycle;

   public ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
   }

   @Override
   public final ViewModelComponent build() {
      // The checks run in field order, the handle first, and each is given the class it expects.
      com.bumptech.glide.c_2.b(this.savedStateHandle, SavedStateHandle.class);
      com.bumptech.glide.c_2.b(this.viewModelLifecycle, ViewModelLifecycle.class);
      ActivityRetainedComponentImpl retainedComponent = this.activityRetainedComponent;
      SavedStateHandle handle = this.savedStateHandle;
      ApplicationComponentImpl appComponent = this.applicationComponent;
      return new ViewModelComponentImpl(appComponent, retainedComponent, handle);
   }

   @Override
   public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // getClass() on a null argument throws NullPointerException at the setter, before build() is
      // ever reached.
      savedStateHandle.getClass();
      this.savedStateHandle = savedStateHandle;
      return this;
   }

   @Override
   public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // This uses the same null check as savedStateHandle. Returning this lets the setter calls
      // chain.
      viewModelLifecycle.getClass();
      this.viewModelLifecycle = viewModelLifecycle;
      return this;
   }
}

/*
 * Stores a fragment, then makes a ViewWithFragmentComponentImpl from the application,
 * retained-activity and activity components given at construction. fragment(...) returns the
 * builder itself, so the two calls chain. Each build call creates a new component.
 */
package app.ipc2;

import androidx.fragment.app.Fragment;

import app.di.ActivityRetainedComponentImpl;
import app.di.ApplicationComponentImpl;
import app.di.HiltComponentImpl;
import app.di.ViewWithFragmentComponentImpl;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** Builds the fragment component of one fragment under the activity's component (HiltComponentImpl). */
public final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
   public final ApplicationComponentImpl applicationComponent;
   public final ActivityRetainedComponentImpl activityRetainedComponent;
   public final HiltComponentImpl activityComponent;
   /**
    * Public and mutable: a later fragment(...) call replaces the earlier fragment.
    */
   public Fragment fragment;

   public FragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, HiltComponentImpl activityComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityComponent = activityComponent;
   }

   @Override
   public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
   }

   @Override
   public FragmentComponent build() {
      // The three parent components go to the new component in the order the constructor took
      // them.
      return new ViewWithFragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent);
   }
}

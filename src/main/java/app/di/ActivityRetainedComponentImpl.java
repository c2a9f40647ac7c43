/*
 * Implements the activity-retained scope: it keeps the application component and one provider for
 * the retained lifecycle, and gives out activity component builders bound to both scopes.
 */
package app.di;

import app.builders.TaggedComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
   public final ActivityRetainedComponentImpl self;
   public final ApplicationComponentImpl applicationComponent;
   public final dagger.internal.Provider activityRetainedLifecycleProvider;

   public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponent) {
      this.self = this;
      this.applicationComponent = applicationComponent;
      // The provider is created once per component and stored in a final field, so every
      // getActivityRetainedLifecycle call on this instance reads the same provider object.
      this.activityRetainedLifecycleProvider = mh.a_2.a(new ActivityRetainedLifecycleProvider());
   }

   @Override
   public final ActivityComponentBuilder activityComponentBuilder() {
      ActivityRetainedComponentImpl retainedComponent = this.self;
      ApplicationComponentImpl appComponent = this.applicationComponent;
      // The builder receives the application component and this component, read through self,
      // which the constructor sets to this.
      return new TaggedComponentBuilder(16, appComponent, retainedComponent);
   }

   @Override
   public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The cast is needed because the field is a raw dagger.internal.Provider, whose get()
      // returns Object.
      return (ActivityRetainedLifecycle)this.activityRetainedLifecycleProvider.get();
   }
}

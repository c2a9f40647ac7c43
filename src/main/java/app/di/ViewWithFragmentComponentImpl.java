/*
 * Serves a view-with-fragment scope that keeps the application and activity components and sends
 * view-model factory requests on to the activity component.
 */
package app.di;

import app.callbacks.ResultDispatcher;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ViewWithFragmentComponentImpl extends FragmentComponentBase {
   public final ApplicationComponentImpl applicationComponent;
   public final HiltComponentImpl activityComponent;

   public ViewWithFragmentComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent, HiltComponentImpl activityComponent) {
      this.applicationComponent = applicationComponent;
      this.activityComponent = activityComponent;
   }

   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating means views in this scope get whatever factory their activity component
      // returns.
      return this.activityComponent.getHiltInternalFactoryFactory();
   }

   @Override
   public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Each call returns a new ResultDispatcher built from fixed arguments, and it is given no
      // reference to this component.
      return new ResultDispatcher((byte)0, 8);
   }
}

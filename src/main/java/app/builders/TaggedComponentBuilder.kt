package app.builders

import android.app.Activity
import app.di.ActivityRetainedComponentImpl
import app.di.ApplicationComponentImpl
import app.di.HiltComponentImpl
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder

/**
 * Builds an activity's component (HiltComponentImpl) under its retained component; [tag] is the
 * number the graph gives this builder.
 */
class TaggedComponentBuilder(
    val tag: Int,
    val applicationComponent: ApplicationComponentImpl,
    val retainedComponent: ActivityRetainedComponentImpl,
) : ActivityComponentBuilder {
    private var activity: Activity? = null

    override fun activity(activity: Activity): ActivityComponentBuilder {
        this.activity = activity
        return this
    }

    override fun build(): ActivityComponent {
        checkNotNull(activity) { "Activity must be set" }
        return HiltComponentImpl(applicationComponent, retainedComponent)
    }
}

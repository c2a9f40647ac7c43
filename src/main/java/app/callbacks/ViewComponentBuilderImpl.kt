package app.callbacks

import android.view.View
import app.di.EmptyComponentImpl
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder

/**
 * Builds the view component of a Hilt view under the activity's component. No view injects
 * anything, so the component has no members (EmptyComponentImpl, as the view-with-fragment
 * builder gives).
 */
class ViewComponentBuilderImpl : ViewComponentBuilder {
    private var view: View? = null

    override fun view(view: View): ViewComponentBuilder {
        this.view = view
        return this
    }

    override fun build(): ViewComponent {
        checkNotNull(view) { "View must be set" }
        return EmptyComponentImpl()
    }
}

/*
 * Builds the retained activity component in two calls: savedStateHandleHolder first, then build.
 * build throws IllegalStateException if the holder was never given.
 */
package app.ipc2

import app.di.ActivityRetainedComponentImpl
import app.di.ApplicationComponentImpl
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder

/** Builds the component that an activity keeps across configuration changes. */
class ClientLifecycle(val applicationComponent: ApplicationComponentImpl) : ActivityRetainedComponentBuilder {
    /**
     * Stays null until the setter runs.
     */
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
        this.savedStateHandleHolder = savedStateHandleHolder
        // Returning this lets the two calls chain.
        return this
    }

    override fun build(): ActivityRetainedComponent {
        checkNotNull(savedStateHandleHolder) { "SavedStateHandleHolder must be set" }
        // The new component is made from the application component alone.
        return ActivityRetainedComponentImpl(applicationComponent)
    }
}

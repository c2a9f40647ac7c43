package app.main

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

/**
 * The main graph's host. The tabs that scope a ViewModel to their parent (For You, the chat's media
 * sheet) get Hilt's factory from it, as they would from the activity.
 */
class MainNavHostFragment : NavHostFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(requireActivity(), super.defaultViewModelProviderFactory)
}

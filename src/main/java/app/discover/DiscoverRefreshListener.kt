/*
 * Serves the Discover fragment as both a swipe-refresh listener and an activity-result callback. A
 * refresh sends RefreshDiscover only while the state reports haveMore, and otherwise stops the
 * spinner at once. A returning activity result logs the current navigation destination's label as
 * a screen view.
 */
package app.discover

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import com.core.adslib.sdk.ads.tracking.event.Tracking

internal class DiscoverRefreshListener(
    private val fragment: DiscoverFragment
) : SwipeRefreshLayout.OnRefreshListener,
    ActivityResultCallback<ActivityResult> {
    override fun onRefresh() {
        if (fragment.viewModel.getState().value.haveMore.not()) {
            fragment.binding.swipeRefreshSearch.isRefreshing = false
            return
        }
        fragment.binding.swipeRefreshSearch.isRefreshing = true
        fragment.viewModel.onEvent(DiscoverEvent.RefreshDiscover)
    }

    override fun onActivityResult(result: ActivityResult) {
        fragment.findNavController().currentDestination?.label?.let {
            Tracking.logScreen(it.toString())
        }
    }
}

/*
 * Watches scrolling of the Discover search grid. It shows a scroll-to-top button once the first
 * visible item is past position 20 and hides it otherwise. It sends a load-more event to the
 * fragment's view model when the user scrolls down near the end.
 */
package app.discover

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import app.ui.binding.DiscoverBinding

class DiscoverScrollListener(
    val fragment: DiscoverFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Positions are read from the layout manager of the binding's listSearch, not from the
        // recyclerView argument, and the cast requires it to be a GridLayoutManager.
        val layoutManager = (fragment.binding as DiscoverBinding).listSearch.layoutManager as GridLayoutManager
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

        if (firstVisiblePosition > 20) {
            // The visibility checks call show or hide only when the state changes, so the button's
            // animation does not restart on every scroll callback.
            if ((fragment.binding as DiscoverBinding).fabScrollToTop.visibility != View.VISIBLE) {
                (fragment.binding as DiscoverBinding).fabScrollToTop.show()
            }
        } else if ((fragment.binding as DiscoverBinding).fabScrollToTop.visibility == View.VISIBLE) {
            (fragment.binding as DiscoverBinding).fabScrollToTop.hide()
        }

        // Paging is checked only on downward scrolls.
        if (dy > 0) {
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            // Near the end of the list: request the next page
            if (visibleItemCount + lastVisibleItemPosition >= totalItemCount && lastVisibleItemPosition >= 0) {
                // Example: with 10 children, last visible position 90 and 100 items, 10 + 90 >=
                // 100 sends the event. An empty grid reports -1 as its last position and never
                // sends it.
                fragment.viewModel.onEvent(LoadMoreModel)
            }
        }
    }
}

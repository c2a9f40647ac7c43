package app.coroutines3

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.discovery.DiscoverAdapter

/**
 * Paging's load-state listener (as PagingDataAdapter adds it): after the first event, a finished
 * refresh lets the list restore its saved scroll state; then it stops listening.
 */
class u1_2(private val adapter: DiscoverAdapter) : (CombinedLoadStates) -> Unit {
    private var ignoreNextEvent = true

    override fun invoke(loadStates: CombinedLoadStates) {
        if (ignoreNextEvent) {
            ignoreNextEvent = false
        } else if (loadStates.source.refresh is LoadState.NotLoading) {
            allowStateRestoration(adapter)
            adapter.differ.removeLoadStateListener(this)
        }
    }
}

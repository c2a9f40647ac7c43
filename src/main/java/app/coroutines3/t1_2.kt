package app.coroutines3

import androidx.recyclerview.widget.RecyclerView
import app.discovery.DiscoverAdapter

/**
 * Paging's adapter observer (as PagingDataAdapter registers it): once the first items are in, the
 * list may restore its saved scroll state, unless a policy was set; then it stops observing.
 */
class t1_2(private val adapter: DiscoverAdapter, private val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        allowStateRestoration(adapter)
        adapter.unregisterAdapterDataObserver(this)
    }
}

/** PREVENT gives way to ALLOW when no policy was set on the adapter. */
fun allowStateRestoration(adapter: DiscoverAdapter) {
    if (adapter.stateRestorationPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT && !adapter.restorationPolicySet) {
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}

/*
 * Collects either search results or the adapter's load states, chosen by kind. collectLatest
 * cancels the handling of an older emission when a newer one arrives.
 */
package app.observers

import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import kotlinx.coroutines.flow.collectLatest

class SearchRequestCollector(
    private val kind: Int,
    private val fragment: SearchChildFragment
) {
    public suspend fun execute() {
        when (kind) {
            // The request is read once with !!, so searchBodyRequest must hold a value by STARTED
            // or this throws NullPointerException.
            0 -> fragment.viewModel.search(fragment.viewModel.searchBodyRequest.value!!)
                .collectLatest(
                    SearchResultCollector(
                        0,
                        fragment
                    )
                )

            else -> fragment.adapterListDiscoverAdapter.loadStateFlow.collectLatest(j2.e_2(29, fragment, null))
        }
    }
}

/*
 * Serves as the collectLatest callback for the view model's search flow.
 */
package app.observers

import androidx.paging.PagingData
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment

// Submits each page of search results to the discover adapter
class SearchResultCollector(
    private val kind: Int,
    private val fragment: SearchChildFragment
) : suspend (Any?) -> Unit {
    public override suspend operator fun invoke(p: Any?) {
        // Generic type arguments are erased, so this cast checks only that p is a PagingData. A
        // wrong item type surfaces later, not here.
        fragment.adapterListDiscoverAdapter.submitPagingData(p as PagingData<DataSearchResponse>)
    }
}

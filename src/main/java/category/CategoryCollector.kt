package category

import app.observers.StateObserverCoroutine
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildViewModel
import error.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Takes the search tab's fresh category list: each fetched list goes to [viewModel]'s categories on
 * the main thread (StateObserverCoroutine's case 0); loading and failures leave the cached list.
 * [kind] is the merged collector's number; only this one (19) exists.
 */
class CategoryCollector(private val viewModel: SearchChildViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is ApiResult.Success<*>) {
            withContext(Dispatchers.Main) { coroutineScope { StateObserverCoroutine(0, value, viewModel).invoke(this) } }
        }
    }
}

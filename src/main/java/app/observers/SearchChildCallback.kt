/*
 * Dispatches the search screen's events by kind: a category pick, a result tap, paging load
 * states, a new search request, or window insets. Each branch casts param to the type that its
 * kind expects, so a mismatched pair throws ClassCastException. Every branch works directly on the
 * fragment's adapters, view model or binding, so the callback has to run on the main thread when
 * it touches views.
 */
package app.observers

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.coroutine.CombinedSuspendLambda
import app.helpers.navigateWithDefaults
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import kotlinx.coroutines.launch

// Callbacks of the search screen; kind selects which one runs
class SearchChildCallback(
    private val kind: Int,
    private val fragment: SearchChildFragment
) : Function1<Any?, Unit> {
    /** The form the search screen builds it in: the fragment first. */
    constructor(fragment: SearchChildFragment, kind: Int) : this(kind, fragment)

    override fun invoke(param: Any?): Unit {
        when (kind) {
            0 -> {
                // Kind 0 receives the tapped category index. The adapter highlights it first, and
                // then the view model runs the search for that category.
                val nonNullParam = param as Int

                fragment.adapterCategoryAdapter.setSelectedCategory(nonNullParam)

                fragment.viewModel.searchFollowCategory(nonNullParam)
            }

            1 -> {
                val p = param as DataSearchResponse
                // The name, id and image link are each read from a DataPopularResponse built from
                // p's fields, and null persona tags become an empty list. CHAT_FROM tells the
                // destination which screen opened it.
                fragment.navigateWithDefaults(
                    R.id.valvaLioFragment, bundleOf(
                        "NAME_CHARACTER" to DataPopularResponse(
                            id = p.id,
                            imageLink = p.imageLink,
                            videoLink = p.videoLink,
                            introduction = p.introduction,
                            name = p.name,
                            personaTags = p.personaTags?.map { PersonaTag(id = it.id, name = it.name) }.orEmpty()
                        ).name,
                        "ID_CHARACTER_FOR_CHAT" to DataPopularResponse(
                            id = p.id,
                            imageLink = p.imageLink,
                            videoLink = p.videoLink,
                            introduction = p.introduction,
                            name = p.name,
                            personaTags = p.personaTags?.map { PersonaTag(id = it.id, name = it.name) }.orEmpty()
                        ).id,
                        "IMAGE_FOR_CHAT" to DataPopularResponse(
                            id = p.id,
                            imageLink = p.imageLink,
                            videoLink = p.videoLink,
                            introduction = p.introduction,
                            name = p.name,
                            personaTags = p.personaTags?.map { PersonaTag(id = it.id, name = it.name) }.orEmpty()
                        ).imageLink,
                        "CHAT_FROM" to "SearchChildFragment",
                    )
                )
            }

            2 -> {
                val it = param as CombinedLoadStates

                // Only the first load touches the spinner. Once refresh is NotLoading or Error,
                // the spinner stops and isFirstLoad is cleared, so later refreshes leave it alone.
                if (fragment.isFirstLoad) {
                    if (it.refresh !is LoadState.Loading) {
                        fragment.binding.swipeRefreshSearch.isRefreshing = false
                        fragment.isFirstLoad = false
                    }
                }
            }

            3 -> {
                val it = param as SearchRequest
                fragment.binding.swipeRefreshSearch.isVisible = false
                fragment.binding.contentView.isVisible = true
                fragment.binding.shimmerContainer.startShimmer()

                // The launched job is kept in searchJob. It runs in the fragment's lifecycleScope,
                // which cancels it when the fragment is destroyed.
                fragment.searchJob = fragment.lifecycleScope.launch(
                    block = CombinedSuspendLambda(fragment, it, null, 8)
                )
            }

            else -> {
                // Any kind other than 0 to 3 lands here, so its param must be an Insets, and only
                // the top edge is used.
                val it = param as androidx.core.graphics.Insets
                ViewHelper.setTopMargin(it.top, fragment.binding.topContainer)
            }
        }
    }
}

/*
 * Collects the search API flow for one SearchRequest and folds each emission into the
 * DiscoverViewModel state. Loading sets isLoading. An error clears it and, for page 0, falls back
 * to cached characters matching the same filters. A success result replaces the list when it is
 * page 1 and otherwise appends to it. In both cases it rebuilds the bindable list with native ads
 * and stores the request with page set to the computed page count.
 */
package app.discover

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchResponse
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel
import error.ApiResult
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class SearchResultCollector(
    private val viewModel: DiscoverViewModel,
    private val searchRequest: SearchRequest
) : FlowCollector<ApiResult<SearchResponse>> {

    override suspend fun emit(value: ApiResult<SearchResponse>) {
        val state = viewModel._state
        // Emissions of any other ApiResult type leave the state unchanged.
        when (value) {
            is ChatListLoading -> state.update {
                it.copy(isLoading = true)
            }
            is ErrorResult -> {
                state.update {
                    it.copy(isLoading = false)
                }
                // Only a failed first request falls back to the cache, so a failed later page
                // keeps the current list as it is.
                if (searchRequest.page == 0) {
                    // The cache lookup runs on Dispatchers.IO. Entries with a non-null
                    // idUserCustom are dropped, and missing text fields become empty strings.
                    val characters = withContext(Dispatchers.IO) {
                        viewModel.getCharacterDiscoverCacheUC(
                            name = searchRequest.name,
                            cateId = searchRequest.cateId,
                            gender = searchRequest.gender,
                            minAge = searchRequest.minAge,
                            maxAge = searchRequest.maxAge,
                            tagIds = searchRequest.tagIds
                        )
                    }.filter {
                        it.character.idUserCustom == null
                    }.map {
                        DataSearchResponse(
                            id = it.character.id,
                            imageLink = it.character.imageLink.orEmpty(),
                            videoLink = it.character.videoLink.orEmpty(),
                            introduction = it.character.introduction.orEmpty(),
                            name = it.character.name.orEmpty(),
                            personaTags = it.personaTagLocals.map { tag ->
                                PersonaTag(
                                    id = tag.id,
                                    name = tag.name.orEmpty()
                                )
                            }
                        )
                    }
                    val listItem = viewModel.getListCharacterAndNativeAd(characters)
                    state.update {
                        it.copy(
                            isLoading = false,
                            characters = characters,
                            listBindableItems = listItem
                        )
                    }
                }
            }
            is CategoryResult<*> -> {
                // This cast throws if a CategoryResult carries anything other than a
                // SearchResponse.
                val searchResponse = value.data as SearchResponse
                val currentPage = searchResponse.pagination.page
                // A first page holding more than 10 items counts as several pages of 10
                val maxPage = if (currentPage == 1) {
                    if (searchResponse.data.size > 10) {
                        // For example, 25 items give 25 / 10 = 2, plus 1 for the remainder 5, so
                        // maxPage is 3. Exactly 20 items give 2.
                        val endPage = searchResponse.data.size % 10
                        (searchResponse.data.size / 10) + (if (endPage > 0) 1 else 0)
                    } else {
                        1
                    }
                } else {
                    // For later pages, maxPage is simply the page number the server returned.
                    currentPage
                }
                if (currentPage == 1) {
                    val listItem = viewModel.getListCharacterAndNativeAd(searchResponse.data)
                    // haveMore follows the server's pagination, not maxPage. For example, page 1
                    // of 4 gives true and page 4 of 4 gives false.
                    state.update {
                        it.copy(
                            isLoading = false,
                            characters = searchResponse.data,
                            listBindableItems = listItem,
                            request = searchRequest.copy(page = maxPage),
                            haveMore = searchResponse.pagination.page < searchResponse.pagination.totalPages
                        )
                    }
                } else {
                    // New items go after the current ones. distinctBy keeps the first item for
                    // each id, so a character already shown keeps its position and the repeat is
                    // dropped.
                    val list = viewModel.getState().value.characters.plus(searchResponse.data).distinctBy {
                        it.id
                    }
                    val listItem = viewModel.getListCharacterAndNativeAd(list)
                    state.update {
                        it.copy(
                            isLoading = false,
                            characters = list,
                            listBindableItems = listItem,
                            request = searchRequest.copy(page = maxPage),
                            haveMore = searchResponse.pagination.page < searchResponse.pagination.totalPages
                        )
                    }
                }
            }
        }
    }
}

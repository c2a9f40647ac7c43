/*
 * Backs a search screen by loading cached categories into LiveData, keeping one mutable search
 * request and turning any request into a paged flow. Picking a category changes the tag filter on
 * that shared request and sends it out again through a single-shot event, which an observer can
 * pass to search to get a new paged stream. Only getAllCategory leaves the main thread.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.search_child

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.helpers.SingleLiveEvent
import app.discover.DiscoverSearchPagingSource
import app.repository.UserRepository
import app.usecase.SearchCacheUseCase
import app.data.holders.GetCategoryCacheUseCase

@HiltViewModel
class SearchChildViewModel @Inject constructor(
    val repository: UserRepository,
    val getCharacterDiscoverCacheUC: SearchCacheUseCase,
    val getCategoryCacheUC: GetCategoryCacheUseCase,
) :
    BaseViewModel() {

    // các trường category
    val categoryAll = MutableLiveData<List<CategoryResponse>>()

    /**
     * Runs the cache lookup on the IO dispatcher and uses postValue because setValue may only be
     * called on the main thread. Each cached item is copied into a CategoryResponse that keeps
     * just its id and name.
     */
    fun getAllCategory() {
        viewModelScope.launch(Dispatchers.IO) {
            getCategoryCacheUC().map { CategoryResponse(it.id, it.name) }.let {
                categoryAll.postValue(it)
            }
        }
    }

    // phần search change

    private val _searchBodyRequest =
        SearchRequest(name = null, limit = 20, tagIds = null)

    /**
     * The event starts out holding the same object as _searchBodyRequest, not a copy. Later
     * changes to the tag filter are therefore visible through any reference already delivered to
     * an observer.
     */
    val searchBodyRequest = SingleLiveEvent<SearchRequest>().apply { value = _searchBodyRequest }

    /**
     * Each call builds a new Pager with 20 items per page, which matches the default request's
     * limit of 20. cachedIn keeps the loaded pages in viewModelScope, so a collector that attaches
     * again reuses them instead of starting over from the first page.
     */
    fun search(request: SearchRequest) =
        Pager(PagingConfig(pageSize = 20)) {
            DiscoverSearchPagingSource(repository, getCharacterDiscoverCacheUC, request)
        }.flow.cachedIn(viewModelScope)

    /**
     * Replaces any earlier tag filter with just this one category and leaves name and limit as
     * they were; for example, cateId 7 gives tagIds [7].
     */
    fun searchFollowCategory(cateId: Int) {
        _searchBodyRequest.tagIds = listOf(cateId)
        searchBodyRequest.value = _searchBodyRequest
    }

    /**
     * Builds the same paging source as the factory lambda in search, from this view model's
     * repository and cache use case.
     */
    companion object {
        /** The Pager's source factory (dispatch.DispatchLambda's case 11). */
        internal fun createPagingSource(vm: SearchChildViewModel, request: SearchRequest) =
            DiscoverSearchPagingSource(vm.repository, vm.getCharacterDiscoverCacheUC, request)
    }
}

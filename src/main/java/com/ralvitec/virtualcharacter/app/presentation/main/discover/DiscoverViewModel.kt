/*
 * Backs the discover screen: a paged character search whose request, results and list rows sit in
 * one DiscoverState flow, plus a pending filter that the filter sheet edits on its own. The screen
 * sends events to onEvent. Most of them rewrite the state's request, empty the list and start
 * loadCharacters in a job that the next such event cancels, while the collector given to the
 * search flow handles the results. Rows are built as Groupie bindable items, with native ads mixed
 * in for hybrid users. One-shot commands, such as opening a chat or a loading signal, go out
 * through a one-slot channel, and categories and tags are posted to LiveData, cached first and
 * then from the server.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.discover

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.category.CategoryResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.DataTagResponse
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import com.ralvitec.virtualcharacter.app.presentation.main.discover.viewholder.CharacterBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.discover.viewholder.NativeAdBindableItem
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.admob.NativeAdUtils
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.google.android.gms.ads.nativead.NativeAd
import com.xwray.groupie.viewbinding.BindableItem
import dagger.hilt.android.lifecycle.HiltViewModel
import app.discover.ChatItem
import discover.ClearFilterEvent
import app.discover.DiscoverEvent
import app.discover.DiscoverGenderFilter
import discover.DiscoverRetry
import app.discover.DiscoverState
import discover.Event
import app.discover.FilterEvent
import discover.FragmentComponentEntry
import discover.LoadingCommand
import discover.OnboardAdsCallback
import app.discover.SearchResultCollector
import app.discover.SetFilterAgeRangeTemp
import app.discover.SetFilterTagTemp
import discover.SetFilterTemp
import gem.FlowCurrentGemUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repository.UserRepository
import usecase.GetCategoryCacheUseCase
import usecase.GetCharacterDiscoverCacheUseCase
import usecase.GetTagCacheUseCase
import app.data.holders.invoke
import error.ApiResult

@HiltViewModel
class DiscoverViewModel @Inject constructor(
    private val application: Application,
    val repository: UserRepository, flowCurrentGemUseCase: FlowCurrentGemUseCase,
    val getCharacterDiscoverCacheUC: GetCharacterDiscoverCacheUseCase,
    val getCategoryCacheUC: GetCategoryCacheUseCase,
    val getTagCacheUC: GetTagCacheUseCase,
) : BaseViewModel() {
    /**
     * The current gem count flow, taken from the use case's login repository and handed out
     * unchanged by getGem.
     */
    private val gem = flowCurrentGemUseCase.userLoginRepository.currentGem

    private val categoryAll = MutableLiveData<List<CategoryResponse>>()
    private val listTag = MutableLiveData<List<DataTagResponse>>()
    /**
     * The pending filter that the sheet edits. It reaches the live request only on FilterEvent,
     * which copies all of it except the category id. It starts with the same page size and page 0
     * as the state's request.
     */
    val _filterTemp = MutableStateFlow(SearchRequest(limit = LIMIT_COUNT, page = 0))
    /**
     * Renames the JVM getter, because the property's default getFilterTemp would clash with the
     * function of the same name declared below.
     */
    @get:JvmName("filterTempState")
    val filterTemp = _filterTemp.asStateFlow()
    /**
     * The running load job. Events that start a fresh load cancel it first, so results for an
     * older request don't arrive after the new reset.
     */
    private var currentJob: Job? = null

    val _state = MutableStateFlow(
        DiscoverState(
            false,
            emptyList(),
            emptyList(),
            SearchRequest(limit = LIMIT_COUNT, page = 0),
            true,
        )
    )

    private val state = _state.asStateFlow()
    /**
     * A one-slot channel that drops the oldest item when full, so trySend never suspends and never
     * fails for lack of room; a command not yet collected is replaced by the next one.
     * receiveAsFlow hands each command to a single collector once.
     */
    val _command = Channel<Any>(1, BufferOverflow.DROP_OLDEST)
    private val command = _command.receiveAsFlow()
    /**
     * Turns characters into list rows, adding ad rows only when the remote config flow is hybrid
     * and an ad is cached, and sends a LoadingCommand on every build. The condition matches
     * indices 1, 7, 13 and so on; index 0 gives -1 for (index - 1) % 6 in Kotlin, so it gets no
     * ad. Ten characters therefore give twelve rows, with ads before characters 1 and 7.
     */
    fun getListCharacterAndNativeAd(character: List<DataSearchResponse>): List<BindableItem<*>> {
        val nativeAd = (AdManager.getNativeAd().value.first as NativeAdUtils?)?.ads as NativeAd?
        _command.trySend(LoadingCommand)
        val list = ArrayList<BindableItem<*>>()
        character.forEachIndexed { index, dataSearchResponse ->
            // a native ad goes before the second character and before every sixth one after it
            if (isShowNativeAd() && nativeAd != null && (index == 1 || (index - 1) % 6 == 0)) {
                list.add(
                    NativeAdBindableItem(application) {
                        _command.trySend(LoadingCommand)
                        val nativeFromCache =
                            (AdManager.getNativeAd().value.first as NativeAdUtils?)?.ads as NativeAd?
                        nativeFromCache ?: nativeAd
                    })
            }
            list.add(dataSearchResponse.toBindableItem())
        }
        return list
    }

    private fun isShowNativeAd(): Boolean {
        return RemoteConfigManager.userFlow == RemoteConfigManager.UserFlow.Hybrid
    }

    /**
     * Fetches the page after the state's current one, so a request reset to page 0 asks for page
     * 1. The collector gets this view model and the request as it was before the increment.
     */
    suspend fun loadCharacters() {
        val request = state.value.request
        val nextRequest = request.copy(page = request.page + 1)
        repository.searchCharactersFlow(nextRequest)
            .collect(SearchResultCollector(this, request))
    }

    /**
     * A character row whose tap sends a ChatItem for that character through the command channel;
     * onCharacterClicked below sends the same command.
     */
    private fun DataSearchResponse.toBindableItem(): CharacterBindableItem {
        return CharacterBindableItem(application, this) {
            _command.trySend(ChatItem(this@toBindableItem))
        }
    }

    /**
     * Posts the cached categories at once, then each successful server result. Failed results are
     * skipped, so the cached list stays shown. postValue is used because this runs on the IO
     * dispatcher.
     */
    fun getAllCategory() {
        viewModelScope.launch(Dispatchers.IO) {
            getCategoryCacheUC().map { CategoryResponse(it.id, it.name) }.let {
                categoryAll.postValue(it)
            }
            // Then the server's list, which the repository caches (as the search screen's categories follow it).
            repository.getCategories().collect { if (it is ApiResult.Success) categoryAll.postValue(it.data) }
        }
    }

    fun getAllTag() {
        viewModelScope.launch(Dispatchers.IO) {
            // Cached tags with a null name get an empty string.
            getTagCacheUC().map { DataTagResponse(it.id, it.name ?: "") }.let {
                listTag.postValue(it)
            }
            repository.getTags(20).collect { if (it is ApiResult.Success) listTag.postValue(it.data) }
        }
    }

    fun getState(): StateFlow<DiscoverState> {
        return state
    }

    fun getCategoryAll(): MutableLiveData<List<CategoryResponse>> {
        return categoryAll
    }

    fun getCommand(): Flow<Any> {
        return command
    }

    fun getFilterTemp(): StateFlow<SearchRequest> {
        return filterTemp
    }

    fun getGem() = gem

    fun getListTag(): MutableLiveData<List<DataTagResponse>> {
        return listTag
    }

    fun onEvent(event: Event) {
        when (event) {
            // Next page when scrolling: the request is left as it is, and loadCharacters asks for
            // the page after it.
            DiscoverEvent -> {
                currentJob?.cancel()
                currentJob = viewModelScope.launch {
                    loadCharacters()
                }
            }

            // Fresh load on screen entry: the page goes back to 0 and the list is emptied, while
            // every filter and the category are kept.
            FragmentComponentEntry -> {
                currentJob?.cancel()
                currentJob = viewModelScope.launch {
                    // reset state with replace = true for first load after new initialize request
                    _state.emit(
                        state.value.copy(
                            request = state.value.request.copy(
                                page = 0
                            ),
                            characters = emptyList(), isInitializing = true, replaceNextLoad = true
                        )
                    )
                    loadCharacters()
                }
            }

            // Retry does not cancel the running job; it only replaces the reference. The request
            // is left as it is, so the page fetched is again one past the state's page.
            DiscoverRetry -> {
                currentJob = viewModelScope.launch {
                    // reset state with replace = true for retry with last load attempt
                    _state.emit(
                        state.value.copy(
                            replaceNextLoad = true
                        )
                    )
                    loadCharacters()
                }
            }

            // Rebuilds the rows from the characters already loaded, for example once an ad is
            // available. This job isn't kept in currentJob, so other events don't cancel it.
            OnboardAdsCallback -> {
                viewModelScope.launch {
                    _state.emit(state.value.let {
                        it.copy(
                            listBindableItems = getListCharacterAndNativeAd(it.characters)
                        )
                    })
                }
            }

            is DiscoverEvent.ClickItemCategory -> {
                // Only the category id and the page change; the name, tags, gender and age range
                // stay.
                currentJob?.cancel()
                currentJob = viewModelScope.launch {
                    // reset state with replace = true for the chosen category
                    _state.emit(
                        state.value.copy(
                            request = state.value.request.copy(page = 0, cateId = event.id),
                            characters = emptyList(), isInitializing = true, replaceNextLoad = true
                        )
                    )
                    loadCharacters()
                }
            }

            ClearFilterEvent -> {
                currentJob?.cancel()
                // The sheet shows the pending filter: it is cleared with the request.
                _filterTemp.value = SearchRequest(limit = LIMIT_COUNT, page = 0)

                // The live request drops age, tags and gender but keeps the search name and
                // category id.
                currentJob = viewModelScope.launch {
                    // reset state with replace = true for clear filter request
                    _state.emit(
                        state.value.copy(
                            request = state.value.request.copy(
                                page = 0,
                                minAge = null,
                                maxAge = null,
                                tagIds = null,
                                gender = null
                            ),
                            characters = emptyList(), isInitializing = true, replaceNextLoad = true
                        )
                    )
                    loadCharacters()
                }
            }

            FilterEvent -> {
                currentJob?.cancel()
                // Every field except cateId comes from the pending filter, including the name and
                // the page. The page is 0 because nothing here changes the pending filter's page,
                // and a name typed in the search bar is replaced by the pending filter's name.
                currentJob = viewModelScope.launch {
                    // reset state with replace = true for search after commit search filter; the
                    // chosen category chip stays
                    _state.emit(
                        state.value.copy(
                            request = _filterTemp.value.copy(cateId = state.value.request.cateId),
                            characters = emptyList(), isInitializing = true, replaceNextLoad = true
                        )
                    )
                    loadCharacters()
                }
            }

            is SetFilterTemp -> {
                // A null search text keeps the current name; any text, an empty one included,
                // replaces it and restarts from page 0.
                currentJob?.cancel()
                currentJob = viewModelScope.launch {
                    // reset state with replace = true for search in search bar
                    _state.emit(
                        state.value.copy(
                            request = state.value.request.copy(
                                name = event.searchTxt ?: state.value.request.name,
                                page = 0
                            ),
                            characters = emptyList(), isInitializing = true, replaceNextLoad = true
                        )
                    )
                    loadCharacters()
                }
            }

            is SetFilterTagTemp -> {
                // The tag ids go into both the live request and the pending filter without a
                // reload, and a null list clears them in both. The next page load then uses them.
                // This job isn't tracked in currentJob.
                viewModelScope.launch {
                    event.tagIds.let {
                        _state.emit(
                            state.value.copy(
                                request = state.value.request.copy(
                                    tagIds = it
                                )
                            )
                        )
                    }
                    _filterTemp.emit(
                        _filterTemp.value.copy(
                            tagIds = event.tagIds
                        )
                    )
                }
            }

            is DiscoverGenderFilter -> {
                viewModelScope.launch {
                    // A null gender leaves the live request's gender unchanged but still clears
                    // the pending filter's gender.
                    event.gender?.let {
                        _state.emit(
                            state.value.copy(
                                request = state.value.request.copy(
                                    gender = it
                                )
                            )
                        )
                    }
                    _filterTemp.emit(
                        _filterTemp.value.copy(
                            gender = event.gender
                        )
                    )
                }
            }

            is SetFilterAgeRangeTemp -> {
                // Both ages are copied as given, nulls included, into the live request and the
                // pending filter, with no reload.
                viewModelScope.launch {
                    _state.emit(
                        state.value.copy(
                            request = state.value.request.copy(
                                minAge = event.minAge,
                                maxAge = event.maxAge
                            )
                        )
                    )
                    _filterTemp.emit(
                        _filterTemp.value.copy(
                            minAge = event.minAge,
                            maxAge = event.maxAge
                        )
                    )
                }
            }
        }

    }


    companion object {
        /**
         * The page size for every search request built here.
         */
        const val LIMIT_COUNT = 10

        /** A character row's tap (dispatch.DispatchLambda's case 5): the chat opens for it. */
        fun onCharacterClicked(vm: DiscoverViewModel, item: DataSearchResponse) {
            vm._command.trySend(ChatItem(item))
        }

        /** A native-ad row's ad (dispatch.DispatchLambda's case 6): the cached ad, else the one the list was built with. */
        fun resolveNativeAd(vm: DiscoverViewModel, nativeAd: NativeAd): NativeAd {
            // Sends the same loading command as the ad row's own lambda before resolving the ad.
            vm._command.trySend(LoadingCommand)
            return (AdManager.getNativeAd().value.first as NativeAdUtils?)?.ads as NativeAd? ?: nativeAd
        }
    }
}

/*
 * Pages character search results for the discover list by turning each page number into a search
 * request with a fixed page size, then mapping the repository's result into a Paging load result.
 * Page 1 is handled differently from the rest. On success it merges the remote items with matching
 * cached characters, and on failure it shows those cached characters alone when there are any.
 * Later pages come only from the server. A loading result yields an empty page that asks for the
 * same page again, and any thrown exception becomes a load error.
 */
package app.discover

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.repository.UserRepository
import app.usecase.GetCharacterDiscoverCacheUC
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.DataSearchResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchResponse
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Holds the search filters; each load copies this request with its own page and limit, so the
 * stored request itself is never changed.
 */
internal class DiscoverSearchPagingSource(
    private val repository: UserRepository,
    private val getCharacterDiscoverCacheUC: GetCharacterDiscoverCacheUC,
    private val searchRequest: SearchRequest
) : PagingSource<Int, DataSearchResponse>() {
    /**
     * A null refresh key reaches load as a null key, which becomes page 1, so every refresh
     * restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, DataSearchResponse>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, DataSearchResponse> {
        return try {
            // Pages start at 1, and the initial load has no key.
            val page = params.key ?: 1
            // Any limit or page already in the request is replaced, so each call asks for LIMIT
            // items of this page.
            val request = searchRequest.copy(limit = LIMIT, page = page)
            // The repository flow runs on the IO dispatcher and is collected into one result that
            // the branches below map.
            when (val apiResult =
                repository.searchCharacters(request).flowOn(Dispatchers.IO)
                    .collectResult()) {
                is CategoryResult<*> -> {
                    // If the data is not a SearchResponse, the cast throws and the catch below
                    // turns that into a load error.
                    val remoteData = (apiResult.data as SearchResponse).data
                    if (page == 1) {
                        // The first page also includes cached characters that were not custom-made by a user
                        val name = searchRequest.name
                        val cateId = searchRequest.cateId
                        val gender = searchRequest.gender
                        val minAge = searchRequest.minAge
                        val maxAge = searchRequest.maxAge
                        val tagIds = searchRequest.tagIds
                        // The cache query uses the same filters as the request, and null image,
                        // video, introduction and name values become empty strings to fit the
                        // remote item shape.
                        val cacheList = getCharacterDiscoverCacheUC.dao().getAllCharacter(
                            name = name,
                            cateId = cateId,
                            gender = gender,
                            minAge = minAge,
                            maxAge = maxAge,
                            tagIds = tagIds,
                        ).filter { it.character.idUserCustom == null }
                            .map { localItem ->
                                DataSearchResponse(
                                    localItem.character.id,
                                    localItem.character.imageLink ?: "",
                                    localItem.character.videoLink ?: "",
                                    localItem.character.introduction ?: "",
                                    localItem.character.name ?: "",
                                    localItem.personaTagLocals.map { tagLocal ->
                                        PersonaTag(tagLocal.id, tagLocal.name ?: "")
                                    }
                                )
                            }
                        // Remote items come first and distinctBy keeps the first of each id, so
                        // the remote copy wins: remote ids [5, 7] and cached [7, 9] give [5, 7, 9]
                        // with the remote 7.
                        val data = (remoteData + cacheList).distinctBy { it.id }
                        // Only the remote result decides whether paging continues, so cached items
                        // never add a next page.
                        return LoadResult.Page(
                            data = data,
                            prevKey = null,
                            nextKey = if (remoteData.isEmpty()) null else page + 1
                        )
                    }
                    // On later pages, page 3 gives prevKey 2 and nextKey 4, or a null nextKey when
                    // the server returns nothing.
                    LoadResult.Page(
                        data = remoteData,
                        prevKey = page - 1,
                        nextKey = if (remoteData.isEmpty()) null else page + 1
                    )
                }

                is ErrorResult -> {
                    if (page == 1) {
                        // Fall back to the cached characters when the first page fails
                        val name = searchRequest.name
                        val cateId = searchRequest.cateId
                        val gender = searchRequest.gender
                        val minAge = searchRequest.minAge
                        val maxAge = searchRequest.maxAge
                        val tagIds = searchRequest.tagIds
                        val cacheList = getCharacterDiscoverCacheUC.dao().getAllCharacter(
                            name = name,
                            cateId = cateId,
                            gender = gender,
                            minAge = minAge,
                            maxAge = maxAge,
                            tagIds = tagIds,
                        ).filter { it.character.idUserCustom == null }
                            .map { localItem ->
                                DataSearchResponse(
                                    localItem.character.id,
                                    localItem.character.imageLink ?: "",
                                    localItem.character.videoLink ?: "",
                                    localItem.character.introduction ?: "",
                                    localItem.character.name ?: "",
                                    localItem.personaTagLocals.map { tagLocal ->
                                        PersonaTag(tagLocal.id, tagLocal.name ?: "")
                                    }
                                )
                            }
                        if (cacheList.isNotEmpty()) {
                            // Both keys are null, so the cached list is the whole result and no
                            // further pages load.
                            return LoadResult.Page(
                                data = cacheList,
                                prevKey = null,
                                nextKey = null
                            )
                        }
                        // When the cache has no match either, the load fails with the result's
                        // message.
                        LoadResult.Error(Exception(apiResult.message))
                    } else {
                        return LoadResult.Error(Exception(apiResult.message))
                    }
                }

                is ChatListLoading -> {
                    // This empty page's next key is the same page, so the pager will request this
                    // page again.
                    return LoadResult.Page(
                        data = emptyList(),
                        prevKey = null,
                        nextKey = page
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions from the cast, the repository or the cache query all become load errors
            // here.
            LoadResult.Error(e)
        }
    }


    internal companion object {
        /**
         * Page size sent with every search request.
         */
        const val LIMIT = 20
    }
}

/*
 * Fetches one page of tags and reports the outcome into a flow. collect first emits a loading
 * marker, then serializes and encrypts the request. It calls listTags through
 * retryWithRefreshedToken, decrypts and parses the reply, emits the tags as a CategoryResult and
 * finally caches them on the IO dispatcher. Other failures are logged through Tracking and emitted
 * as an ErrorResult, while cancellation is rethrown.
 */
package app.chat

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.ListTagResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularRequest
import com.core.adslib.sdk.ads.tracking.event.Tracking
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import pm.n_2

class FetchTagsFlow(
    private val page: Int,
    private val repository: AppRepository
) {
    suspend fun collect(flowCollector: FlowCollector<Any?>) {
        flowCollector.emit(ChatListLoading)

        val startTime = System.currentTimeMillis()
        val apiName = "get_all_tag"
        try {
            // The first request field is fixed at 1; only page varies.
            val requestJson = repository.gson.toJson(ListPopularRequest(1, page))
            // The !! turns a null encrypt or decrypt result into a NullPointerException, which the
            // outer catch reports as an error result.
            val request = AMGUtil.encrypt(repository.appContext, requestJson, "")!!
            val remoteDataSource = repository.remoteDataSource
            val response = DataRequest(request)
            val encrypted = remoteDataSource.retryWithRefreshedToken { remoteDataSource.apiService.listTags(it, response) }
            val json = AMGUtil.decrypt(repository.appContext, encrypted)!!

            // Parse errors become null so they are reported with their own message instead of
            // reaching the outer catch.
            val tagsResponse = try {
                repository.gson.fromJson<ListTagResponse>(json, ListTagCallback().type)
            } catch (e: Exception) {
                null
            }

            if (tagsResponse == null) {
                val exception = Exception("Failed to parse response")
                flowCollector.emit(ErrorResult("Failed to parse tag response", exception))
                return
            }

            Tracking.logApiResult(apiName, startTime, true)
            val tags = tagsResponse.dataTag
            // Tags are emitted before caching, so if the cache write throws, the collector gets an
            // ErrorResult after the CategoryResult.
            flowCollector.emit(CategoryResult(tags))

            // Cache the received tags locally
            val tagLocals = tags.map { tag ->
                tag.toPersonaTagLocal()
            }
            val personaTagCacheSource = (repository.cacheRepository as CacheRepositoryImpl).personaTagCacheSource
            withContext(Dispatchers.IO) {
                personaTagCacheSource.saveTagsOnce(tagLocals)
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation from being reported as an error result.
            if (e is CancellationException) throw e
            // An error code is passed only when the exception is an n_2; otherwise null.
            Tracking.logApiResult(apiName, startTime, false, (e as? n_2)?.code(), e.message ?: "Unknown error")
            flowCollector.emit(ErrorResult(e.message ?: "Unknown error", e))
        }
    }
}

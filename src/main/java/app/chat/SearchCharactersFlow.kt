/*
 * Runs a character search as one flow step. It emits Loading, serialises and encrypts the request,
 * sends it with a retry that refreshes the token, then decrypts and parses the reply. Each
 * returned character is written to the local cache before SuccessResult is emitted. Failures emit
 * ErrorResult and are logged through Tracking with the start time, and coroutine cancellation is
 * passed through.
 */
package app.chat

import app.network.ApiException
import error.ErrorResult
import app.result.Loading
import app.result.ResultWrapper
import app.result.SuccessResult
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class SearchCharactersFlow(
    private val repository: ChatRepositoryImpl,
    private val searchRequest: SearchRequest
) {

    suspend operator fun invoke(collector: FlowCollector<ResultWrapper<SearchResponse>>) {
        collector.emit(Loading)
        val apiName = "get_all_character"
        val startTime = System.currentTimeMillis()
        try {
            val json = repository.gson.toJson(searchRequest)
            val encrypted = AMGUtil.encrypt(repository.appContext, json, "")
            // A null from encrypt or decrypt throws NullPointerException here, which the outer
            // catch turns into an ErrorResult.
            val request = DataRequest(data = encrypted!!)
            val remote = repository.remoteDataSource.run { retryWithRefreshedToken { apiService.search(it, request) } }
            val plain = AMGUtil.decrypt(repository.appContext, remote)!!
            // Parse failures become null so they get their own error message; that early return
            // emits the error without logging an API result.
            val parsed: SearchResponse? = try {
                repository.gson.fromJson<SearchResponse>(plain, SearchResponseTypeToken().type)
            } catch (e: Exception) {
                null
            }
            val resp = parsed ?: run {
                val msg = "Failed to getListSearch response"
                collector.emit(ErrorResult(msg, Exception(msg)))
                return
            }
            Tracking.logApiResult(apiName, startTime, true)
            // Every returned character is looked up against the same cateId, so a null cateId
            // caches each character with no category.
            resp.data.forEach { character ->
                val charDao = character.toCharacterLocal()
                val categoryId = searchRequest.cateId
                val categoryDao = categoryId?.let { repository.getCategoryCacheByIdUC.getCategory(it) }
                val tagDao = character.toPersonaTagLocalList()
                repository.updateCharacterDetailCacheUC(charDao, categoryDao, tagDao, null)
            }

            collector.emit(SuccessResult(resp))
        } catch (t: Exception) {
            // Rethrowing keeps cancellation working; otherwise a cancelled collector would receive
            // an ErrorResult and the coroutine would keep running.
            if (t is CancellationException) throw t
            // Only ApiException carries a status code, so other failures are logged with a null
            // code.
            val code = if (t is ApiException) t.code() else null
            Tracking.logApiResult(apiName, startTime, false, code, t.message ?: "Unknown error")
            collector.emit(ErrorResult(t.message ?: "Unknown error", t))
        }
    }
}

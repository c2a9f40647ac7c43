/*
 * Fetches the created characters as a flow. It emits a loading marker, encrypts the request JSON,
 * calls the remote service with token-refresh retry, then decrypts and parses the reply. It caches
 * each character detail before emitting the parsed result. Any failure other than cancellation is
 * logged to tracking and emitted as an error result instead of being thrown.
 */
package app.chat

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class GetListCharacterCoroutine(
    private val repository: ChatRepositoryImpl,
    private val request: ListCharacterRequest
) {
    suspend fun invoke(collector: FlowCollector<ListCharacterResult>) {
        val gsonTmp = repository.gson
        collector.emit(ChatListLoading)
        val start = System.currentTimeMillis()
        try {
            val requestJson = gsonTmp.toJson(request)
            // The !! throws if encryption yields null. That exception reaches the catch below and
            // is emitted as an error.
            val encrypted = AMGUtil.encrypt(repository.appContext, requestJson, "")!!
            val result = repository.remoteDataSource.run { retryWithRefreshedToken { apiService.listCreatedCharacters(it, DataRequest(encrypted)) } }

            val requestBody = AMGUtil.decrypt(repository.appContext, result)!!
            // A body that cannot be parsed is reported as a parse failure below
            val response: ListCharacterResponse? =
                try {
                    gsonTmp.fromJson<ListCharacterResponse>(
                        requestBody,
                        object : TypeToken<ListCharacterResponse>() {}.type
                    )
                } catch (e: Exception) {
                    null
                }
            if (response == null) {
                val error = Exception("Failed to getListCharacter response")
                collector.emit(
                    ErrorResult("Failed to parse getListCharacter response", error)
                )
                // Returning here skips tracking, so a parse failure logs neither a success nor a
                // failure entry.
                return
            }

            Tracking.logApiResult("get_list_my_character", start, true)
            response.data?.forEach { data ->
                // A missing entry is skipped
                if (data == null) return@forEach
                // Each entry is cached with the current user id. When it has a category id, it
                // also carries the category looked up from the cache.
                repository.updateCharacterDetailCacheUC(
                    data.toCharacterLocal(repository.rxPreferences.getUserId()),
                    data.cate_id?.let { repository.getCategoryCacheByIdUC.execute(it) },
                    data.toPersonaTagLocalList(),
                    null
                )
            }

            collector.emit(CategoryResult(response))

            tm.d_2.a.i("UserRepositoryImpl")
            tm.d_2.a.d("getListCharacter : $response")
        } catch (e: Exception) {
            // Cancellation is rethrown so the collecting coroutine still stops rather than
            // receiving an error result.
            if (e is CancellationException) throw e
            // An error code reaches tracking only when the exception is a pm.n_2; otherwise it is
            // null.
            val errorCode = (e as? pm.n_2)?.code()
            Tracking.logApiResult(
                "get_list_my_character", start, false,
                errorCode, e.message ?: "Unknown error"
            )
            collector.emit(ErrorResult(e.message ?: "Unknow error", e))
        }
    }
}

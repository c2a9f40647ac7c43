/*
 * Sends a create-character request and reports progress to a flow collector: it emits a loading
 * state, serializes the request to JSON, encrypts it, calls the remote API through a
 * token-refreshing retry, then decrypts and parses the reply. A parsed reply is emitted as a
 * result and then written, with its category and tags, into the repository's character detail
 * cache. Unparsable replies and thrown exceptions become error results. Coroutine cancellation is
 * rethrown rather than reported.
 */
package app.chat

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logs
import network.ApiException

class CreateCharacterContinuation(
    private val repository: ChatRepositoryImpl,
    private val request: CreateCharacterRequest
) {
    suspend operator fun invoke(collector: FlowCollector<CategoriesResult>): Unit {
        val startTime = System.currentTimeMillis()
        val apiName = "create_character"

        collector.emit(ChatListLoading)
        try {
            val json = repository.gson.toJson(request)
            // The !! turns a null from encrypt or decrypt into a NullPointerException, which the
            // outer catch reports as an error result.
            val encrypted = AMGUtil.encrypt(
                repository.appContext,
                json,
                ""
            )!!

            val dataRequest = DataRequest(encrypted)
            // The lambda receives a value from retryWithRefreshedToken and passes it to
            // createCharacter as its first argument, together with the encrypted body.
            val apiResponse = repository.remoteDataSource.retryWithRefreshedToken {
                repository.remoteDataSource.apiService.createCharacter(it, dataRequest)
            }

            val result = AMGUtil.decrypt(
                repository.appContext,
                apiResponse
            )!!

            // A parse exception yields null here instead of reaching the outer catch, so it is
            // reported through the null branch, which records no API tracking entry.
            val bodyResponse: CreateCharacterResponse? = try {
                val type = object : TypeToken<CreateCharacterResponse>() {}.type
                repository.gson.fromJson(result, type)
            } catch (e: Exception) {
                null
            }

            if (bodyResponse == null) {
                val error = Exception("Failed to createCharacter response")
                collector.emit(ErrorResult("Failed to parse createCharacter response", error))
            } else {
                Tracking.logApiResult(apiName, startTime, true)

                // The result is emitted before the cache write, so if that write throws, the
                // collector sees this result and then an error result from the catch.
                collector.emit(CategoryResult(bodyResponse))
                repository.updateCharacterDetailCacheUC(
                    character = bodyResponse.toCharacterLocal(),
                    category = bodyResponse.cate_id?.let {
                        repository.getCategoryCacheByIdUC(it.toInt())
                    },
                    tags = bodyResponse.toPersonaTagLocalList(),
                    rank = null
                )
                val logger = Logs.instance
                logger.tag("UserRepositoryImpl")
                logger.debug("createCharacter : $bodyResponse")
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation from being swallowed and turned into an
            // error result.
            if (e is CancellationException) throw e
            // Only an ApiException carries a status code; any other exception is tracked with a
            // null code.
            val code = (e as? ApiException)?.code()

            Tracking.logApiResult(
                apiName,
                startTime,
                false,
                code,
                e.message ?: "Unknown error"
            )

            collector.emit(ErrorResult(e.message ?: "Unknow error", e))
            val logger = Logs.instance
            logger.tag("UserRepositoryImpl")
            logger.error("createCharacter Error: ${e.message}")
        }
    }

}

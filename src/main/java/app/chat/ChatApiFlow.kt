/*
 * Runs one of three encrypted API calls, chosen by caseId, and reports progress to a flow
 * collector as ApiResult values. run sends the request to deleteChat, genCharacterImage or
 * sendChat. Each one emits Loading, encrypts the request's Gson JSON with AMGUtil, calls the
 * service through authManager.retryWithRefreshedToken, decrypts the String response and parses it
 * with Gson. A parsed response is tracked as a success and emitted as CategoryResult. A parse
 * failure is emitted as ErrorResult without tracking, other exceptions go through reportFailure,
 * and cancellation is rethrown.
 */
package app.chat

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import logging.Logger
import error.ApiResult
import error.CategoryResult
import error.ErrorResult
import app.cache.local.ToggleChatSessionPinAction as ChatLocalSuspendLambda
import app.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ChatApiFlow(
    private val caseId: Int,
    private val repository: AppRepository,
    private val request: Any
) {

    /**
     * request is cast to the type that caseId selects here, outside every try block, so a
     * mismatched pair throws ClassCastException to the collector's caller instead of emitting
     * ErrorResult.
     */
    suspend fun run(collector: FlowCollector<ApiResult<*>>) {
        // caseId 0 deletes, 1 generates an image, and every other value, negatives included, sends
        // a chat message.
        when (caseId) {
            0 -> deleteChat(collector, request as DeleteChatRequest)
            1 -> genCharacterImage(collector, request as GenImageCharacterRequest)
            else -> sendChat(collector, request as SendChatRequest)
        }
    }

    private suspend fun deleteChat(
        collector: FlowCollector<ApiResult<*>>,
        request: DeleteChatRequest
    ) {
        collector.emit(ApiResult.Loading)
        val startTime = System.currentTimeMillis()
        val apiName = "delete_chat"
        try {
            val chatId = request.chatId
            // A null chatId skips the local step, and the remote delete still runs.
            if (chatId != null) {
                // Local step for this chat id, run on the IO dispatcher before the remote call
                val id = chatId.toInt()
                val chatLocalRepository =
                    (repository.deleteChatCacheUC.cacheRepository as CacheRepositoryImpl).chatCacheSource
                // withContext suspends until the local step returns, so it finishes before the
                // request is encrypted and sent.
                withContext(Dispatchers.IO, ChatLocalSuspendLambda(id, 1, chatLocalRepository, null))
            }
            // The !! turns a null from encrypt into an exception, which the outer catch passes to
            // reportFailure.
            val encryptRequest = AMGUtil.encrypt(repository.appContext, repository.gson.toJson(request), "")!!
            val response = repository.authManager.retryWithRefreshedToken {
                repository.authManager.apiService.deleteChat(it, DataRequest(encryptRequest))
            }
            // The cast throws if the call returns anything other than a String, and that is
            // reported like any other failure.
            val decryptedData = AMGUtil.decrypt(repository.appContext, response as String)!!
            val chatResponse =
                try {
                    repository.gson.fromJson<DeleteChatResponse>(
                        decryptedData,
                        object : TypeToken<DeleteChatResponse>() {}.type
                    )
                } catch (e: Exception) {
                    // Any Gson exception becomes null, so the elvis branch below treats
                    // unparseable text the same as JSON that parses to null, such as the literal
                    // null.
                    null
                } ?: return collector.emit(
                    ErrorResult(
                        "Failed to parse deleteChat response",
                        Exception("Failed to deleteChat response")
                    )
                )
            // Success is tracked only after parsing succeeds, because the parse-failure return
            // above leaves before this line.
            Tracking.logApiResult(apiName, startTime, true)
            collector.emit(CategoryResult(chatResponse))
            Logger.tag("UserRepositoryImpl")
            Logger.d("deleteChat : $chatResponse")
        } catch (e: Exception) {
            // Rethrowing keeps cancellation working; without it a cancelled collection would be
            // tracked and emitted as an error.
            if (e is CancellationException) throw e
            reportFailure(collector, e, apiName, startTime, "Unknow error")
        }
    }

    /**
     * An exception from encrypting, the remote call, decrypting or the String cast is tracked as a
     * failure and emitted as ErrorResult after Loading.
     */
    private suspend fun genCharacterImage(collector: FlowCollector<ApiResult<*>>, request: GenImageCharacterRequest) {
        // Here the clock starts before Loading is emitted, so the tracked duration includes the
        // time the collector spends handling Loading.
        val startTime = System.currentTimeMillis()
        val apiName = "gen_character_image"
        collector.emit(ApiResult.Loading)
        try {
            Logger.tag("UserRepositoryImpl")
            Logger.info("genCharacterImage :start")
            val encryptRequest = AMGUtil.encrypt(repository.appContext, repository.gson.toJson(request), "")!!
            val response = repository.authManager.retryWithRefreshedToken {
                repository.authManager.apiService.createCharacterImagePro(it, DataRequest(encryptRequest))
            }
            val decryptedData = AMGUtil.decrypt(repository.appContext, response as String)!!
            val genCharacterImageResponse =
                try {
                    repository.gson.fromJson<GenImageCharacterResponse>(
                        decryptedData,
                        object : TypeToken<GenImageCharacterResponse>() {}.type
                    )
                } catch (e: Exception) {
                    null
                } ?: return collector.emit(
                    ErrorResult(
                        "Failed to parse genCharacterImage response",
                        Exception("Failed to genCharacterImage response")
                    )
                )
            Tracking.logApiResult(apiName, startTime, true)
            collector.emit(CategoryResult(genCharacterImageResponse))

            Logger.tag("UserRepositoryImpl")
            Logger.info("genCharacterImage : $genCharacterImageResponse")
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            reportFailure(collector, e, apiName, startTime, "Unknown error")
        }
    }

    private suspend fun sendChat(collector: FlowCollector<ApiResult<*>>, request: SendChatRequest) {
        collector.emit(ApiResult.Loading)
        val startTime = System.currentTimeMillis()
        val apiName = "send_chat"
        try {
            val body = DataRequest(AMGUtil.encrypt(repository.appContext, repository.gson.toJson(request), "")!!)
            val response = repository.authManager.retryWithRefreshedToken {
                repository.authManager.apiService.sendChatMessage(it, body)
            }
            val dataDecrypted =
                AMGUtil.decrypt(repository.appContext, response as String)!!
            // Parse errors become null here, as in the other two calls, and are handled by the
            // check below.
            val responseSendChat = try {
                repository.gson.fromJson<SendChatResponse>(
                    dataDecrypted,
                    object : TypeToken<SendChatResponse>() {}.type
                )
            } catch (e: Exception) {
                null
            }
            Logger.tag("UserRepositoryImpl")
            // This log runs before the null check, so a failed parse also logs the value null.
            Logger.d("responseSendChat : $responseSendChat")
            if (responseSendChat == null) return collector.emit(
                ErrorResult(
                    "Failed to parse send chat response",
                    Exception("Failed to sendChat response")
                )
            )
            Tracking.logApiResult(apiName, startTime, true)
            // emit returns Unit, so this return only ends the method after the success result is
            // emitted.
            return collector.emit(CategoryResult(responseSendChat))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            reportFailure(collector, e, apiName, startTime, "Unknown error")
            // These logs run after the ErrorResult has already been emitted.
            Logger.tag("UserRepositoryImpl")
            Logger.d("Exception : $e")
        }
    }

    /**
     * Tracks the failure, then emits ErrorResult. The tracked code comes from ApiException only,
     * otherwise it is null. The emitted message is e.message or fallbackMessage, while the tracked
     * message falls back to "Unknown error" whatever fallbackMessage is.
     */
    private suspend fun reportFailure(
        collector: FlowCollector<ApiResult<*>>,
        e: Exception,
        apiName: String,
        startTime: Long,
        fallbackMessage: String
    ) {
        Tracking.logApiResult(apiName, startTime, false, if (e is ApiException) e.code() else null, e.message ?: "Unknown error")
        collector.emit(ErrorResult(e.message ?: fallbackMessage, e))
    }
}

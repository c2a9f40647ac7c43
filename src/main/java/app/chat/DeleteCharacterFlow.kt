/*
 * Deletes a character through the remote API and reports to the collector: loading first, then
 * either a CategoryResult with the parsed reply or an ErrorResult. The request is turned into
 * JSON, encrypted, wrapped and sent through retryWithRefreshedToken, and the reply is decrypted
 * and parsed with the shared Gson. Successes and thrown failures are both passed to Tracking with
 * the same start time.
 */
package app.chat

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete.DeleteCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete.DeleteCharacterResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import error.ApiResult
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logs
import network.ApiException

suspend fun deleteCharacterFlow(
    repository: ChatRepositoryImpl,
    characterId: Int,
    collector: FlowCollector<ApiResult<Any>>
) {
    // Loading goes out before any work, so the collector sees it even if encryption fails at once.
    collector.emit(value = ChatListLoading)
    val startTime = System.currentTimeMillis()
    val apiType = "delete_character"

    try {
        val request = DeleteCharacterRequest(
            characterId
        )
        val requestJson = repository.gson.toJson(request)
        // A null result from encryption throws NullPointerException here, which the outer catch
        // reports as an error.
        val encryptedData = AMGUtil.encrypt(
            repository.appContext,
            requestJson,
            ""
        )!!
        val dataRequest = DataRequest(encryptedData)
        val remoteDataSource = repository.remoteDataSource
        val response = remoteDataSource.retryWithRefreshedToken {
            remoteDataSource.apiService.deleteCharacter(it, dataRequest)
        }

        val response2 = AMGUtil.decrypt(
            repository.appContext,
            response
        )!!
        // Parse failures become null instead of reaching the outer catch, so they take the else
        // branch below.
        val data: DeleteCharacterResponse? = try {
            repository.gson.fromJson(
                response2,
                object : TypeToken<DeleteCharacterResponse>() {}.type
            )
        } catch (e: Exception) {
            null
        }

        if (data != null) {
            Tracking.logApiResult(apiType, startTime, true)
            collector.emit(CategoryResult(data))
            Logs.logger.setTag("UserRepositoryImpl")
            Logs.logger.log("deleteCharacter Success: $data")
        } else {
            // This branch emits an error without calling Tracking, unlike the catch block.
            val exception = Exception("Failed to deleteCharacter response")
            collector.emit(ErrorResult("Failed to parse deleteCharacter response", exception))
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so that a cancelled coroutine is not reported as an
        // ErrorResult.
        if (e is CancellationException) throw e
        // Only an ApiException supplies a code; other exceptions are tracked with a null code.
        val errorCode = (e as? ApiException)?.code()
        val errorMessage = e.message
        Tracking.logApiResult(
            apiType,
            startTime,
            false,
            errorCode,
            errorMessage ?: "Unknown error"
        )
        collector.emit(ErrorResult(e.message ?: "Unknown error", e))
        Logs.logger.setTag("UserRepositoryImpl")
        Logs.logger.logError("deleteCharacter Error: ${e.message}")
    }
}

/*
 * Runs one of three encrypted character API calls as a flow body, picked by mode: 0 is random
 * character, 1 is random description/avatar, and any other value is update character. invoke picks
 * the Gson response type, the tracking and log names and an endpoint index, then hands them to
 * call. call relies on the repository instance for gson, appContext and remoteDataSource.
 * Coroutine cancellation is rethrown rather than emitted, so collectors see it as normal flow
 * cancellation.
 */
package app.chat

import com.android.amg.AMGUtil
import network.ApiException
import logging.Logs
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.randomDesAvatar.RandomDescriptionAvatarResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import error.CategoryResult
import error.ChatListLoading
import error.ErrorResult
import java.lang.reflect.Type

/**
 * Flow body shared by the random character, random description/avatar and
 * update character calls: encrypts the request, calls the API, decrypts and
 * parses the response, and emits loading, success or error states.
 */
class CharacterRequestSuspend(
    private val mode: Int,
    private val self: ChatRepositoryImpl,
    private val request: Any,
) : suspend (FlowCollector<Any>) -> Unit {
    // The argument order of the form's coroutine (CreateCharacterCoroutine), whose completion is unused.
    constructor(self: ChatRepositoryImpl, request: Any, completion: kotlin.coroutines.Continuation<*>?, mode: Int) : this(mode, self, request)


    override suspend fun invoke(flowCollector: FlowCollector<Any>) {
        // Modes 0 and 1 both pass idx 21, so both reach getRandomDetail and differ only in the
        // parsed type and names; only the fallback branch passes 26.
        when (mode) {
            0 -> return call(flowCollector,
                "random_character", "randomCharacter",
                object : TypeToken<RandomCharacterResponse>() {}.type, 21)
            1 -> return call(flowCollector,
                "random_des_avatar", "randomDescriptionAvatar",
                object : TypeToken<RandomDescriptionAvatarResponse>() {}.type, 21)
            else -> return call(flowCollector,
                "update_character", "updateCharacter",
                object : TypeToken<UpdateCharacterResponse>() {}.type, 26)
        }
    }

    private suspend fun call(
        flowCollector: FlowCollector<Any>,
        apiName: String, nameToken: String, type: Type, idx: Int,
    ) {
        // Loading state goes out before the request starts
        flowCollector.emit(ChatListLoading)
        // Taken before the request so Tracking gets the elapsed time on both the success and the
        // failure path.
        val startTime = System.currentTimeMillis()
        try {
            val requestJson = self.gson.toJson(request)
            // A null from encrypt makes !! throw, which the outer catch turns into an ErrorResult.
            val encryptedlong =
                AMGUtil.encrypt(self.appContext, requestJson, "")!!

            // Call the API through the remote data source
            val response = self.remoteDataSource.retryWithRefreshedToken {
                // Any idx other than 21 goes to updateCharacter; the lambda argument supplied by
                // retryWithRefreshedToken is passed through unchanged.
                if (idx == 21) self.remoteDataSource.apiService.getRandomDetail(it, DataRequest(encryptedlong))
                else self.remoteDataSource.apiService.updateCharacter(it, DataRequest(encryptedlong))
            }
            val decryptedData =
                AMGUtil.decrypt(self.appContext, response)!!
            // Parse exceptions are swallowed into null here, so malformed JSON and a JSON null
            // reply both reach the parse-error branch below.
            val parseResult = try {
                self.gson.fromJson<Any?>(decryptedData, type)
            } catch (e: Exception) {
                null
            }
            if (parseResult == null) {
                val exception = Exception("Failed to $nameToken response")
                flowCollector.emit(ErrorResult("Failed to parse $nameToken response", exception))
                // Returns before the tracking call, so a parse failure emits ErrorResult without
                // calling logApiResult.
                return Unit
            }
            Tracking.logApiResult(apiName, startTime, true)
            flowCollector.emit(CategoryResult(parseResult))
            run {
                Logs.logger.setTag("UserRepositoryImpl")
                Logs.logger.info("$nameToken Success: $parseResult")
            }
            return Unit
        } catch (e: Exception) {
            // Rethrown so cancellation is not caught, tracked and emitted as an ErrorResult.
            if (e is CancellationException) throw e
            // Only an ApiException gives a status code; all other failures, such as a null from
            // decrypt, log a null code.
            val statusCode = if (e is ApiException) e.code() else null
            Tracking.logApiResult(apiName, startTime, false, statusCode, e.message ?: "Unknown error")
            flowCollector.emit(ErrorResult(e.message ?: "Unknown error", e))
            run {
                Logs.logger.setTag("UserRepositoryImpl")
                Logs.logger.error("$nameToken Error: ${e.message}")
            }
            return Unit
        }
    }
}

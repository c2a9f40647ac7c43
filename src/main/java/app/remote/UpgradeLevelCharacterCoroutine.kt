/*
 * Sends an upgrade-level request for one character and reports the outcome through callbacks. The
 * request is serialized to JSON with the shared Gson, encrypted, sent through the AuthManager, and
 * the reply is decrypted and parsed into an UpgradeLevelCharacterResponse. On success the handler
 * gets the parsed response first, then the success is tracked, then block runs. Exceptions of type
 * n_2 and all other exceptions are tracked as failures and passed to onError, while coroutine
 * cancellation is rethrown.
 */
package app.remote

import app.chat.ChatResponseHandler
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelCharacterResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import pm.n_2
import tm.d_2

class UpgradeLevelCharacterCoroutine(
    private val characterId: Int,
    private val code: String,
    private val api: AuthManager,
    private val onSuccess: ChatResponseHandler,
    private val block: suspend () -> Unit,
    private val onError: suspend (Exception) -> Unit
    ) {
    suspend fun run() {
        val tag = "UpLevelRemote"
        val startTime = System.currentTimeMillis()
        val eventName = "update_level_character"
        with(d_2.a) {
            try {
                i(tag)
                a("Request: characterId = $characterId, code = $code")
                val request =
                    api.gson.toJson(UpgradeLevelCharacterRequest(characterId = characterId, code = code))
                // If encrypt returns null, the !! throws, and the generic branch below tracks it
                // and calls onError.
                val encryptBody = AMGUtil.encrypt(api.context, request, "")!!
                val dataRequest = DataRequest(encryptBody)

                // retryWithRefreshedToken supplies the lambda's argument, which goes to addScore
                // as its first parameter.
                val responseBody = api.retryWithRefreshedToken { api.apiService.addScore(it, dataRequest) }
                i(tag)
                a("Success: characterId = $characterId, code = $code")
                val decryptBody = AMGUtil.decrypt(api.context, responseBody)!!
                // A body that cannot be parsed counts as a missing response
                val upgradeLevelCharacterResponse =
                    run {
                        try {
                            val upgradeLevelCharacterType =
                                object :
                                    TypeToken<UpgradeLevelCharacterResponse>() {}.type
                            // The nullable type argument lets a null result from fromJson reach
                            // the throw below, just as a parse error does.
                            api.gson.fromJson<UpgradeLevelCharacterResponse?>(
                                decryptBody,
                                upgradeLevelCharacterType,
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }
                        ?: throw Exception("upgradeLevelCharacterResponse null")
                i(tag)
                f("Success: $upgradeLevelCharacterResponse")
                // If the handler throws, success is never tracked, block is skipped, and the
                // failure goes to onError.
                onSuccess.handleUpgradeLevel(upgradeLevelCharacterResponse)
                Tracking.logApiResult(eventName, startTime, true)
                // Runs after success is tracked, so an exception here gets tracked a second time,
                // as a failure.
                block()
            } catch (e: n_2) {
                i(tag)
                a("Error HTTP: characterId = $characterId, code = $code")
                i(tag)
                d("Error HTTP: message = ${e.message}")
                Tracking.logApiResult(eventName, startTime, false, e.code(), e.message)
                onError(e)
            } catch (e: Exception) {
                // Rethrown so that cancelling the coroutine stops it instead of being tracked and
                // reported as a failed request.
                if (e is CancellationException) throw e
                i(tag)
                a("Error: characterId = $characterId, code = $code")
                i(tag)
                d("Error: message = ${e.message}")
                Tracking.logApiResult(eventName, startTime, false, null, e.message)
                onError(e)
            }
        }
    }
}

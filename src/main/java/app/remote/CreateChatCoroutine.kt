/*
 * Creates a chat for one character through the remote API and reports the outcome through
 * callbacks. run builds a CreateChatRequest, serializes it with the client's Gson, encrypts it,
 * sends it through client.retryWithRefreshedToken, then decrypts and parses the reply. On success
 * it calls onSuccess and then onComplete. Any failure calls onError instead, and onComplete is
 * skipped. Every path records the duration and the result with Tracking.logApiResult.
 */
package app.remote

import android.support.v4.media.session.a_2
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create.CreateChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create.CreateChatResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.CancellationException
import logging.Logger
import network.ApiException

class CreateChatCoroutine(
    private val client: AuthManager,
    private val characterId: Int,
    private val onSuccess: suspend (CreateChatResponse) -> Unit,
    private val onComplete: suspend () -> Unit,
    private val onError: suspend (Exception) -> Unit
) {

    suspend fun run() {
        val context = client.context
        val gson = client.gson
        val startTime = System.currentTimeMillis()
        val prefs = client.rxPreferences.getPreferences()
        // The scenario mode is read from preferences and falls back to 1 when the key has never
        // been written.
        val chatType = prefs.getInt("key_selected_scenario_mode_id", 1)
        val tag = "CreateChatRemote"
        val apiName = "create_chat"
        val characterType = "default"
        // Only characterId and chatType vary between requests; characterType, cursor and limit are
        // constants.
        val cursor = null
        val limit = 50
        try {
            Logger.tree.tag(tag)
            Logger.tree.debug("Request: characterId = $characterId, characterType = ${characterType}, cursor = ${cursor}, limit = $limit, chatType = $chatType")
            val requestModel = CreateChatRequest(
                characterId,
                characterType,
                cursor,
                limit,
                chatType
            )
            val requestJson = gson.toJson(requestModel)
            // The !! turns a null encryption result into a NullPointerException, which lands in
            // the generic catch and reaches onError.
            val encryptedData = AMGUtil.encrypt(context, requestJson, "")!!
            val dataRequest = DataRequest(encryptedData)
            // The lambda takes the value supplied by retryWithRefreshedToken and passes it as
            // createChat's first argument alongside the encrypted body.
            val responseString = client.retryWithRefreshedToken { client.apiService.createChat(it, dataRequest) }
            Logger.tree.tag(tag)
            Logger.tree.debug("Success: characterId = $characterId, characterType = $characterType, cursor = $cursor, limit = $limit, chatType = $chatType")
            val decryptedData = AMGUtil.decrypt(context, responseString)!!
            // Gson errors are swallowed into null, so a malformed body and a null result both end
            // in the same exception below.
            val responseCreateChatModel = try {
                gson.fromJson<CreateChatResponse>(decryptedData, CreateChatTypeToken().type)
            } catch (e: Exception) {
                null
            }
            if (responseCreateChatModel == null) {
                throw Exception("responseCreateChatModel null")
            }
            Logger.tree.tag(tag)
            Logger.tree.info("Success: ${responseCreateChatModel}")
            // onSuccess runs before tracking and onComplete. If it throws, the generic catch calls
            // onError and the success is never tracked.
            onSuccess.invoke(responseCreateChatModel)
            // For characterId 7 and a reply whose chat.id is 42, this logs create_chat_success
            // with id_character 7 and id_chat 42.
            Tracking.log("create_chat_success", a_2.c("id_character" to characterId, "id_chat" to responseCreateChatModel.chat.id))
            Tracking.logApiResult(apiName, startTime, true)
            onComplete.invoke()
        } catch (n: ApiException) {
            Logger.tree.tag(tag)
            Logger.tree.debug("Error HTTP: characterId = $characterId, characterType = $characterType, cursor = $cursor, limit = $limit, chatType = $chatType")
            Logger.tree.tag(tag)
            Logger.tree.error("Error HTTP: message = ${n.message}")
            // HTTP failures report the status code from n.code(); the generic branch below passes
            // null for it.
            Tracking.logApiResult(apiName, startTime, false, n.code(), n.message)
            onError.invoke(n)
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine stops instead of the cancellation being
            // reported through onError.
            if (e is CancellationException) throw e
            Logger.tree.tag(tag)
            Logger.tree.debug("Error: characterId = $characterId, characterType = $characterType, cursor = $cursor, limit = $limit, chatType = $chatType")
            Logger.tree.tag(tag)
            Logger.tree.error("Error: message = ${e.message}")
            Tracking.logApiResult(apiName, startTime, false, null, e.message)
            onError.invoke(e)
        }
    }

}

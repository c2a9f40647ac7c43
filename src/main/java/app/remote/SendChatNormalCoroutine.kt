/*
 * Sends one chat message to the remote API as a suspend call and reports the outcome through
 * callbacks. The request is built, serialized with the repository's Gson, encrypted with AMGUtil
 * and wrapped in DataRequest. The call goes through retryWithRefreshedToken, and the reply is
 * decrypted and parsed into SendChatResponse. Success runs onSuccess, then a tracking result, then
 * onComplete. Each failure path logs, records a tracking result and calls onError, and for
 * plain-text messages some HTTP errors and all IO errors also call scheduleChatContinue.
 */
package app.remote

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.CancellationException
import logging.Logs
import network.ApiException

import java.io.IOException

suspend fun sendChatNormal(
    gift_id: Int?,
    idChat: Int,
    text: String,
    languageOutput: String,
    isAnalysis: Boolean,
    chatRepository: AuthManager,
    onSuccess: suspend (SendChatResponse) -> Unit,
    onComplete: suspend () -> Unit,
    character: CharacterLocal,
    onError: suspend (Exception) -> Unit,
    ) {
    // A null gift_id becomes an empty string, which marks the message as plain text for the event
    // name and the retry scheduling below; for example, gift_id 5 gives "5" and the event
    // chat_normal_gift.
    val idGift = (gift_id?.toString() ?: "")
    val tag = "ChatNormalRemote"
    val eventName = when {
        idGift.isEmpty() -> "chat_normal_text"
        else -> "chat_normal_gift"
    }
    // Every Tracking.logApiResult call below receives this start time, on success and on each
    // failure path.
    val startTime = System.currentTimeMillis()
    try {
        Logs.logger.setTag(tag)
        Logs.logger.debug(
            "Request: idChat = $idChat, userMessage = ${text}, idGift = $gift_id, languageOutput = $languageOutput, isAnalysis = $isAnalysis"
        )
        val sendChatRequest = SendChatRequest(
            chatId = idChat,
            message = text,
            tier = "3",
            gift = idGift,
            level = "",
            type = 0,
            image_link = "",
            target_language = languageOutput,
            analyst = "no",
            scene = "",
            is_analyst = isAnalysis
        )
        val gson = chatRepository.gson
        val requestInfo = gson.toJson(sendChatRequest)
        // A null encryption result makes the !! throw a NullPointerException, which is handled by
        // the generic catch at the end.
        val encodeData = AMGUtil.encrypt(chatRepository.context, requestInfo, "")!!
        val dataRequest = DataRequest(encodeData)

        // The lambda passes the value it receives from retryWithRefreshedToken as the first
        // argument of sendChatMessage, and the response returned here is decrypted below.
        val result = chatRepository.retryWithRefreshedToken {
            chatRepository.apiService.sendChatMessage(it, dataRequest)
        }

        Logs.logger.setTag(tag)
        Logs.logger.debug(
            "Success: idChat = $idChat, userMessage = ${text}, idGift = $gift_id, languageOutput = $languageOutput, isAnalysis = $isAnalysis"
        )
        val encryptedStr = AMGUtil.decrypt(chatRepository.context, result)!!
        // A parse exception becomes null, so a malformed reply and a null parse both fail through
        // the single exception thrown next, which reaches the generic catch and onError.
        val sendChatResponseModel: SendChatResponse? = try {
            val type = object : TypeToken<SendChatResponse>() {}.type
            gson.fromJson(encryptedStr, type)
        } catch (e: Exception) {
            null
        }
        if (sendChatResponseModel == null) {
            throw Exception("sendChatResponseModel null")
        }
        Logs.logger.setTag(tag)
        Logs.logger.info("Success: $sendChatResponseModel")

        // onSuccess runs before tracking and onComplete; if it throws, no success event is logged
        // and the exception goes to the catch blocks, which call onError.
        onSuccess(sendChatResponseModel)
        Tracking.logApiResult(eventName, startTime, true)
        onComplete()
    } catch (e: ApiException) {
        Logs.logger.setTag(tag)
        Logs.logger.debug(
            "Error HTTP: idChat = $idChat, userMessage = ${text}, idGift = $gift_id, languageOutput = $languageOutput, isAnalysis = $isAnalysis"
        )
        Logs.logger.setTag(tag)
        Logs.logger.error("Error HTTP: message = ${e.message}")

        // Only these HTTP codes schedule a follow-up, and only for text messages; for example, a
        // 503 on a text message schedules one, while a 404 or any gift message does not.
        val retryHttpCodes = listOf(408, 429, 500, 502, 503, 415, 416)
        if (e.code() in retryHttpCodes && idGift.isEmpty()) {
            chatRepository.scheduleChatContinue(idChat, text, character, 0)
        }

        Tracking.logApiResult(eventName, startTime, false, e.code(), e.message)

        onError(e)
    } catch (e: IOException) {
        Logs.logger.setTag(tag)
        Logs.logger.debug(
            "Error IO: idChat = $idChat, userMessage = ${text}, idGift = $gift_id, languageOutput = $languageOutput, isAnalysis = $isAnalysis"
        )
        Logs.logger.setTag(tag)
        Logs.logger.error("Error IO: message = ${e.message}")
        // Any IO failure on a text message schedules a follow-up, without the HTTP-code filter
        // used above.
        if (idGift.isEmpty()) {
            chatRepository.scheduleChatContinue(idChat, text, character, 0)
        }

        Tracking.logApiResult(eventName, startTime, false, null, e.message)

        onError(e)
    } catch (e: Exception) {
        // CancellationException is itself an Exception, so without this rethrow a cancelled
        // coroutine would be reported through onError instead of stopping.
        if (e is CancellationException) throw e
        Logs.logger.setTag(tag)
        Logs.logger.debug(
            "Error: idChat = $idChat, userMessage = ${text}, idGift = $gift_id, languageOutput = $languageOutput, isAnalysis = $isAnalysis"
        )
        Logs.logger.setTag(tag)
        Logs.logger.error("Error: message = ${e.message}")

        // Generic failures, including decrypt and parse errors, never schedule a follow-up; only
        // tracking and onError run.
        Tracking.logApiResult(eventName, startTime, false, null, e.message)

        onError(e)
    }
}

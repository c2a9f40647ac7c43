/*
 * Sends one chat message to the streaming endpoint and delivers each decrypted reply chunk to the
 * caller, in order, as it arrives. run builds and encrypts the request, then gets a response body
 * through the repository's token-refresh retry. It reads the body line by line, turning each line
 * into a SendChatStreamResponse for onResponse, and calls onComplete once the stream ends. On
 * failure it logs, records a tracking result and calls onError. For IO errors and some HTTP codes
 * it also asks the repository to schedule a continuation of the chat.
 */
package app.remote

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream.SendChatStreamRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream.SendChatStreamResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import com.google.gson.reflect.TypeToken
import app.io.Base64Codec
import logging.Logs
import network.ApiException
import java.io.Closeable
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each instance carries one request's inputs and callbacks, so run acts on exactly that message;
 * callbacks are invoked from run's coroutine.
 */
internal class ChatStreamSender(
    private val idGift: Int?,
    private val idChat: Int,
    private val userMessage: String,
    private val languageOutput: String,
    private val isAnalysis: Boolean,
    private val chatRepository: AuthManager,
    private val onResponse: suspend (SendChatStreamResponse) -> Unit,
    private val onComplete: suspend () -> Unit,
    private val characterLocal: CharacterLocal?,
    private val onError: suspend (Exception) -> Unit,
) {
    private val logTag = "ChatStreamRemote"

    /**
     * Each helper resets the shared logger's tag before writing so lines from this sender are
     * grouped under logTag.
     */
    private fun logD(message: String) {
        Logs.logger.setTag(logTag)
        Logs.logger.debug(message)
    }

    private fun logI(message: String) {
        Logs.logger.setTag(logTag)
        Logs.logger.info(message)
    }

    private fun logE(message: String) {
        Logs.logger.setTag(logTag)
        Logs.logger.error(message)
    }

    suspend fun run() {
        // A null gift becomes an empty string, and that emptiness picks both the tracking event
        // name and the continuation chatType; e.g. idGift = 7 gives "7", "chat_stream_gift" and
        // chatType 3.
        val giftId = idGift?.toString() ?: ""
        val apiEventName =
            if (giftId.isEmpty()) "chat_stream_text" else "chat_stream_gift"
        val startTime = System.currentTimeMillis()
        // Read once per run so the request and every log line report the same config values.
        val baseLevel = RemoteConfigManager.baseChatLevel
        val isShort = RemoteConfigManager.isChatShort
        // Kept outside the try so finally can close whatever body was obtained; it stays null if
        // failure happens before the response arrives.
        var streamBody: Closeable? = null

        try {
            logD(
                "Request: idChat = $idChat, userMessage = $userMessage, idGift = $idGift, languageOutput = $languageOutput, isAnalysis = $isAnalysis, baseLevel = $baseLevel, isShort = $isShort"
            )
            val sendChatStreamRequestModel = SendChatStreamRequest(
                chatId = idChat,
                message = userMessage,
                tier = "3",
                targetLanguage = languageOutput,
                gift = idGift?.toString(),
                isAnalyst = isAnalysis,
                baseLevel = baseLevel,
                isShort = isShort
            )
            val dataBody = AMGUtil.encrypt(
                chatRepository.context,
                chatRepository.gson.toJson(sendChatStreamRequestModel),
                ""
            )!!
            val request = DataRequest(dataBody)
            // streamChat gets the token as its argument, so a refreshed token is passed in if the
            // repository retries.
            val body = chatRepository.retryWithRefreshedToken {
                chatRepository.apiService.streamChat(it, request)
            }
            streamBody = body
            val reader = body.source()
            logD("Read: idChat = $idChat, userMessage = $userMessage, idGift = $idGift, languageOutput = $languageOutput, isAnalysis = $isAnalysis, baseLevel = $baseLevel, isShort = $isShort")
            // An empty body throws a plain Exception, which reaches the generic handler, so no
            // continuation is scheduled for it.
            if (reader.exhausted()) throw Exception("sourceResponse exhausted")

            while (!reader.exhausted()) {
                // Null lines are skipped rather than ending the loop; exhaustion alone ends it.
                val line = reader.readUtf8Line() ?: continue
                // Each streamed line is an encrypted JSON chunk
                val decryptedData = AMGUtil.decrypt(chatRepository.context, Base64Codec.decode(line))!!
                // A parse failure and a null result are handled alike: both throw, which stops the
                // stream, though chunks already passed to onResponse stay delivered.
                val sendChatStreamResponseModel = try {
                    chatRepository.gson.fromJson<SendChatStreamResponse?>(
                        decryptedData,
                        object : TypeToken<SendChatStreamResponse>() {}.type
                    )
                } catch (e: Exception) {
                    null
                } ?: throw Exception("sendChatStreamResponseModel null")
                logI("Line: $decryptedData")
                onResponse.invoke(sendChatStreamResponseModel)
            }
            // Success is tracked only after every line is consumed and before onComplete.
            Tracking.logApiResult(
                apiName = apiEventName,
                startTime = startTime,
                isSuccess = true,
            )
            onComplete.invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            logD(
                "Error IO: idChat = $idChat, userMessage = $userMessage, idGift = $idGift, languageOutput = $languageOutput, isAnalysis = $isAnalysis, baseLevel = $baseLevel, isShort = $isShort"
            )
            logE("Error IO: message = ${e.message}")

            // Every IO failure, whether it hits mid-stream or before any data arrives, schedules a
            // continuation with the same message and character.
            chatRepository.scheduleChatContinue(
                idChat = idChat,
                userMessage = userMessage,
                character = characterLocal,
                chatType = if (giftId.isEmpty()) 0 else 3
            )
            Tracking.logApiResult(
                apiName = apiEventName,
                startTime = startTime,
                isSuccess = false,
                responseCode = null,
                message = e.message
            )
            onError.invoke(e)
        } catch (e: ApiException) {
            logD(
                "Error HTTP: idChat = $idChat, userMessage = $userMessage, idGift = $idGift, languageOutput = $languageOutput, isAnalysis = $isAnalysis, baseLevel = $baseLevel, isShort = $isShort"
            )
            logE("Error HTTP: message = ${e.message}")

            // Only these codes schedule a continuation; e.g. a 404 is tracked and reported but not
            // scheduled.
            if (e.code() in listOf(
                    408,
                    429,
                    500,
                    502,
                    503,
                    415,
                    416
                )
            ) {
                chatRepository.scheduleChatContinue(
                    idChat = idChat,
                    userMessage = userMessage,
                    character = characterLocal,
                    chatType = if (giftId.isEmpty()) 0 else 3
                )
            }
            Tracking.logApiResult(
                apiName = apiEventName,
                startTime = startTime,
                isSuccess = false,
                responseCode = e.code(),
                message = e.message
            )
            onError.invoke(e)
        } catch (e: Exception) {
            logD(
                "Error: idChat = $idChat, userMessage = $userMessage, idGift = $idGift, languageOutput = $languageOutput, isAnalysis = $isAnalysis, baseLevel = $baseLevel, isShort = $isShort"
            )
            logE("Error: message = ${e.message}")

            Tracking.logApiResult(
                apiName = apiEventName,
                startTime = startTime,
                isSuccess = false,
                responseCode = null,
                message = e.message
            )
            onError.invoke(e)
        } finally {
            // Runs on every path, including cancellation, so the response body is released once
            // reading stops.
            streamBody?.close()
        }
    }
}

/*
 * Loads a user's chat list or sends a chat hint over an encrypted API, with the constructor used
 * deciding which. Both paths serialize a request with Gson, encrypt it through AMGUtil, wrap it in
 * a DataRequest, call the API through retryWithRefreshedToken, then decrypt and parse the reply.
 * The chat-list path reports loading, result or error by emitting into a FlowCollector and caches
 * each returned chat. The hint path emits nothing and reports through the onSuccess, trackThis and
 * onError callbacks. Every stage's outcome is also logged and sent to Tracking.
 */
package app.chat

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list.ListChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list.ListChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.reflect.TypeToken
import app.createcharacter.CharacterChatCoroutine
import app.remote.AuthManager
import error.ErrorResult
import error.ChatListLoading
import error.CategoryResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.Logs
import retrofit2.HttpException
import java.io.IOException

/**
 * One instance performs one operation, chosen when it is built. Call it by invoking the instance
 * with a collector.
 */
class ChatRemoteCoroutine {
    /**
     * Each constructor sets this once, and invoke reads it to choose the branch, so an instance
     * never switches operations.
     */
    private var variant: Int = 0  // 0 = getListChat, 1 = sendHint
    /**
     * Only the lateinit fields for the constructor actually used get initialised. Reading one from
     * the other group throws UninitializedPropertyAccessException.
     */
    private lateinit var repository: ChatRepositoryImpl
    private lateinit var request: ListChatRequest                    // call 0
    private var chatId: Int = 0                        // call 1
    private var hintMessage: String = ""                // call 1
    private var languageOutput: String = ""         // call 1
    private lateinit var authManager: AuthManager            // call 1
    private lateinit var onSuccess: CharacterChatCoroutine          // call 1
    private lateinit var trackThis: HintTracking               // call 1
    private lateinit var onError: CharacterChatCoroutine          // call 1

    // Call 0: loads the user's chat list
    constructor(repository: ChatRepositoryImpl, request: ListChatRequest) {
        this.repository = repository
        this.request = request
        variant = 0
    }

    // Call 1: sends a hint message for a chat
    constructor(
        chatId: Int,
        hintMessage: String,
        languageOutput: String,
        authManager: AuthManager,
        onSuccess: CharacterChatCoroutine,
        trackThis: HintTracking,
        onError: CharacterChatCoroutine
    ) {
        this.chatId = chatId
        this.hintMessage = hintMessage
        this.languageOutput = languageOutput
        this.authManager = authManager
        this.onSuccess = onSuccess
        this.trackThis = trackThis
        this.onError = onError
        variant = 1
    }

    /**
     * The operator modifier lets callers write instance(collector). When variant is 1 the
     * collector is ignored and sendHint reports only through its callbacks.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        if (variant == 0) {
            getListChat(collector)
        } else {
            sendHint()
        }
    }

    private suspend fun getListChat(collector: FlowCollector<Any?>) {
        val repo = this.repository
        val gson = repo.gson
        val startTime2 = System.currentTimeMillis()
        val trackingName2 = "get_list_chat"
        // Loading is emitted before any encryption or network work, so the collector always sees
        // it before a result or an error.
        collector.emit(ChatListLoading)
        try {
            val json = gson.toJson(this.request)
            // If encrypt returns null, the !! throws a NullPointerException. The outer catch turns
            // that into an ErrorResult. The same holds for decrypt below.
            val encrypt = AMGUtil.encrypt(repo.appContext, json, "")!!
            val remote = repo.authManager
            val dataRequest = DataRequest(encrypt)
            // The lambda passes the value it receives from retryWithRefreshedToken as the first
            // argument of listChats.
            val res: String = remote.retryWithRefreshedToken { remote.apiService.listChats(it, dataRequest) }
            val decrypt = AMGUtil.decrypt(repo.appContext, res)!!
            // A response that cannot be parsed is treated as missing
            val listChatResponse: ListChatResponse? = try {
                // The anonymous TypeToken subclass keeps the full generic type for Gson. Any parse
                // exception becomes null instead of reaching the outer catch.
                gson.fromJson(decrypt, object : TypeToken<ListChatResponse>() {}.type)
            } catch (e: Exception) {
                null
            }
            if (listChatResponse != null) {
                val userCache: UserLocal? = repo.userCacheSource.value
                val id = userCache?.id
                // Chats are cached only when a user id is cached. Without one, the list is still
                // emitted as a result but nothing is saved.
                if (id != null) {
                    for (item in listChatResponse.data) {
                        Tracking.log("list_chat_success", mapOf(
                            "id_character" to item.characterId,
                            "id_chat" to item.id
                        ))
                        // Each chat is stored with the cached user id, so the cache holds one
                        // entry per item in the response.
                        repo.chatCacheSource.saveMessage(
                            item.characterId,
                            item.name,
                            item.imageLink,
                            item.videoLink,
                            item.id,
                            id,
                            item.lastMessage,
                            item.lastMessageAt,
                            item.level
                        )
                    }
                }
                // Successful timing is tracked only for a parsed response. An unparsable one emits
                // an ErrorResult without any logApiResult call.
                Tracking.logApiResult(trackingName2, startTime2, true)
                val tag = "UserRepositoryImpl"
                Logs.logger.tag(tag)
                val msg = "getListChat : $listChatResponse"
                Logs.logger.d(msg)
                collector.emit(CategoryResult(listChatResponse))
            } else {
                val ex = Exception("Failed to getListChat response")
                collector.emit(ErrorResult("Failed to parse chat list response", ex))
            }
            // This runs after both branches, so a failed parse logs the response as null here.
            val t = "UserRepositoryImpl"
            Logs.logger.tag(t)
            val msg = "UserRepositoryImpl : $listChatResponse"
            Logs.logger.d(msg)
        } catch (e: Exception) {
            // Rethrowing cancellation lets the coroutine stop. Without it, a cancel would be
            // emitted as an ordinary ErrorResult.
            if (e is CancellationException) throw e
            // Only an HttpException carries a status code, for example 401. Every other failure is
            // tracked with a null code.
            val code = if (e is HttpException) e.code() else null
            Tracking.logApiResult(trackingName2, startTime2, false, code, e.message ?: "Unknown error")
            collector.emit(ErrorResult(e.message ?: "Unknown error", e))
        }
    }

    /**
     * Results go to onSuccess or onError rather than to a collector. Cancellation is the only
     * exception that propagates to the caller.
     */
    private suspend fun sendHint() {
        val onError = this.onError
        val auth = this.authManager
        val idChat = this.chatId
        val language = this.languageOutput
        val hint = this.hintMessage
        val startTime2 = System.currentTimeMillis()
        val trackingName2 = "send_hint"
        try {
            val tag = "SendHintRemote"
            Logs.logger.tag(tag)
            // Request log
            val message = "Request: idChat = $idChat, hintMessage = $hint, languageOutput = $language"
            Logs.logger.v(message)
            // Only idChat, message and languageOutput come from the constructor. Every other field
            // is the same fixed value on each call.
            val request = SendChatRequest(
                idChat = idChat,
                message = hint,
                isHint = "3",
                url = "",
                ratio = "",
                voice = 1,
                token = "",
                languageOutput = language,  languageInput = "no", avatar = "",isDelete = false,
            )
            val json = auth.gson.toJson(request)
            val encrypt = AMGUtil.encrypt(auth.context, json, "")!!
            val dataRequest = DataRequest(encrypt)
            val res: String = auth.retryWithRefreshedToken { auth.apiService.sendChatMessage(it, dataRequest) }
            Logs.logger.tag(tag)
            Logs.logger.v("Success: idChat = $idChat, hintMessage = $hint, languageOutput = $language")
            val decrypt = AMGUtil.decrypt(auth.context, res)!!
            // A response that cannot be parsed is treated as missing
            val parsed: SendChatResponse? = try {
                auth.gson.fromJson(decrypt, object : TypeToken<SendChatResponse>() {}.type)
            } catch (e: Exception) {
                null
            }
            // A null parse becomes an exception here, so it is handled by the generic catch below
            // and reported through onError.
            val result = parsed ?: throw Exception(
                "sendChatResponseModel null"
            )
            val tag2 = "SendHintRemote"
            Logs.logger.tag(tag2)
            val resultMessage = "Success: $result"
            Logs.logger.i(resultMessage)
            // onSuccess runs before success tracking and trackThis. If it throws, one of the
            // catches calls onError and the success tracking is skipped.
            onSuccess.invoke(result)
            Tracking.logApiResult(trackingName2, startTime2, true)
            trackThis.invoke()
        } catch (e: IOException) {
            val tag = "SendHintRemote"
            Logs.logger.tag(tag)
            val errorMessage = "Error IO: idChat = $idChat, hintMessage = $hint, languageOutput = $language"
            Logs.logger.v(errorMessage)
            Logs.logger.tag(tag)
            val errorMsg = "Error IO: message = ${e.message}"
            Logs.logger.d(errorMsg)
            Tracking.logApiResult(trackingName2, startTime2, false, null, e.message)
            onError.invoke(e)
        } catch (e: HttpException) {
            val tag = "SendHintRemote"
            Logs.logger.tag(tag)
            val errorMessage = "Error HTTP: idChat = $idChat, hintMessage = $hint, languageOutput = $language"
            Logs.logger.v(errorMessage)
            Logs.logger.tag(tag)
            val errorMsg = "Error HTTP: message = ${e.message}"
            Logs.logger.d(errorMsg)
            Tracking.logApiResult(trackingName2, startTime2, false, e.code(), e.message)
            onError.invoke(e)
        } catch (e: Exception) {
            // CancellationException reaches only this catch, because it is neither an IOException
            // nor an HttpException. It is rethrown so cancellation is not reported as an error.
            if (e is CancellationException) throw e
            val tag = "SendHintRemote"
            Logs.logger.tag(tag)
            val errorMessage = "Error: idChat = $idChat, hintMessage = $hint, languageOutput = $language"
            Logs.logger.v(errorMessage)
            Logs.logger.tag(tag)
            val exceptionMessage = "Error: message = ${e.message}"
            Logs.logger.d(exceptionMessage)
            Tracking.logApiResult(trackingName2, startTime2, false, null, e.message)
            onError.invoke(e)
        }
    }
}

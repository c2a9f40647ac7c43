package app.remote

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history.HistoryChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history.HistoryChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import pm.ApiException
import tm.Logs
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches chat history from the remote API using suspend coroutines.
 * Encrypts the request, sends it, decrypts the response, and handles success or error cases.
 *
 * @param chatId ID của chat cần lấy lịch sử.
 * @param authManager AuthManager để gọi API.
 * @param onComplete Callback khi fetch thành công, nhận HistoryChatResponse.
 * @param onError Callback được gọi sau khi xử lý thành công.
 * @param onMinLevelError Callback khi xảy ra lỗi, nhận Exception.
 */
internal suspend fun historyChatRemoteFetch(
    chatId: Int,
    authManager: AuthManager,
    onComplete: suspend (HistoryChatResponse) -> Unit,
    onError: suspend () -> Unit,
    onMinLevelError: suspend (Exception) -> Unit,
) {
    val tag = "HistoryChatRemote"
    val apiName = "get_history_chat"
    // Taken before the try, so the logged duration covers serialising, encryption, the call and
    // decryption, for failures as well as successes.
    val startTime = System.currentTimeMillis()
    // The cursor is always null and the limit fixed at 50, so only the first page of history is
    // ever requested.
    val cursor: String? = null
    val limit = 50
    try {
        Logs.logger.tag(tag).debug("Request: chatId = $chatId, cursor = $cursor, limit = $limit")
        val jsonRequest = authManager.gson.toJson(
            HistoryChatRequest(
                chatId = chatId,
                cursor = cursor,
                limit = limit
            )
        )
        // A null from encrypt becomes a NullPointerException here. It is reported through the
        // generic branch with no error code.
        val dataRequest = DataRequest(
            data = AMGUtil.encrypt(authManager.context, jsonRequest, "")!!
        )
        val responseEncrypted =
            authManager.retryWithRefreshedToken { authManager.apiService.listChatMessages(it, dataRequest) }
        Logs.logger.tag(tag).debug("Success: chatId = $chatId, cursor = $cursor, limit = $limit")
        val historyChatResponse = AMGUtil.decrypt(
            authManager.context,
            responseEncrypted
        )!!.let {
            // Malformed JSON and a literal JSON null both turn into the "historyChatResponse null"
            // exception below.
            try {
                authManager.gson.fromJson<HistoryChatResponse>(
                    it,
                    HistoryChatTypeToken().type
                )
            } catch (e: Exception) {
                null
            }
        } ?: throw Exception("historyChatResponse null")

        Logs.logger.tag(tag).info("Success: $historyChatResponse")
        // If this callback throws, success is never tracked and onMinLevelError runs instead.
        onComplete(historyChatResponse)
        Tracking.logApiResult(apiName = apiName, startTime = startTime, isSuccess = true)
        // This runs only after success has been tracked. If it throws, a second, failed result is
        // also tracked.
        onError()
    } catch (e: ApiException) {
        // ApiException is caught ahead of the generic branch, so its code reaches tracking.
        Logs.logger.tag(tag).debug("Error HTTP: chatId = $chatId, cursor = $cursor, limit = $limit")
        Logs.logger.tag(tag).error("Error HTTP: message = ${e.message}")
        Tracking.logApiResult(
            apiName = apiName,
            startTime = startTime,
            isSuccess = false,
            responseCode = e.code(),
            message = e.message
        )
        onMinLevelError(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Every other failure lands here; cancellation of the calling coroutine is rethrown above.
        Logs.logger.tag(tag).debug("Error: chatId = $chatId, cursor = $cursor, limit = $limit")
        Logs.logger.tag(tag).error("Error: message = ${e.message}")
        Tracking.logApiResult(
            apiName = apiName,
            startTime = startTime,
            isSuccess = false,
            responseCode = null,
            message = e.message
        )
        onMinLevelError(e)
    }
}

/**
 * Fetches the list of popular characters from the remote API using suspend coroutines.
 * Encrypts the request, sends it, decrypts the response, and handles success or error cases.
 *
 * @param page Page số của danh sách.
 * @param limit Số lượng nhân vật tối đa mỗi trang.
 * @param authManager AuthManager để gọi API.
 * @param onComplete Callback khi fetch thành công, nhận ListPopularResponse.
 * @param onError Callback được gọi sau khi xử lý thành công.
 * @param onMinLevelError Callback khi có lỗi, nhận Exception.
 */
internal suspend fun popularRemoteFetch(
    page: Int,
    limit: Int,
    authManager: AuthManager,
    onComplete: suspend (ListPopularResponse) -> Unit,
    onError: suspend () -> Unit,
    onMinLevelError: suspend (Exception) -> Unit,
) {
    val tag = "PopularRemote"
    val apiName = "get_list_for_you"
    // This follows the same flow and callback order as the history fetch, with page and limit
    // passed through unchanged.
    val startTime = System.currentTimeMillis()
    try {
        Logs.logger.tag(tag).debug("Request: page = $page, limit = $limit")
        val jsonRequest = authManager.gson.toJson(
            ListPopularRequest(
                page = page,
                limit = limit
            )
        )
        val dataRequest = DataRequest(
            data = AMGUtil.encrypt(authManager.context, jsonRequest, "")!!
        )
        val responseEncrypted =
            authManager.retryWithRefreshedToken { authManager.apiService.listPopular(it, dataRequest) }
        Logs.logger.tag(tag).debug("Success: page = $page, limit = $limit")
        val responsePopularList = AMGUtil.decrypt(
            authManager.context,
            responseEncrypted
        )!!.let {
            // Parse failures fall through to the "responsePopularList null" exception and are
            // reported with a null error code.
            try {
                authManager.gson.fromJson<ListPopularResponse>(
                    it,
                    ListPopularTypeToken().type
                )
            } catch (e: Exception) {
                null
            }
        } ?: throw Exception("responsePopularList null")
        Logs.logger.tag(tag).info("Success: $responsePopularList")
        onComplete(responsePopularList)
        Tracking.logApiResult(apiName = apiName, startTime = startTime, isSuccess = true)
        // This is called only after success is tracked, and never on any failure path.
        onError()
    } catch (e: ApiException) {
        Logs.logger.tag(tag).debug("Error HTTP: page = $page, limit = $limit")
        Logs.logger.tag(tag).error("Error HTTP: message = ${e.message}")
        Tracking.logApiResult(
            apiName = apiName,
            startTime = startTime,
            isSuccess = false,
            responseCode = e.code(),
            message = e.message
        )
        onMinLevelError(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logs.logger.tag(tag).debug("Error: page = $page, limit = $limit")
        Logs.logger.tag(tag).error("Error: message = ${e.message}")
        Tracking.logApiResult(
            apiName = apiName,
            startTime = startTime,
            isSuccess = false,
            responseCode = null,
            message = e.message
        )
        onMinLevelError(e)
    }
}

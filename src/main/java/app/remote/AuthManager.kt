/*
 * Keeps the signed-in session usable for network calls and sends the app's token, media, image,
 * gem and login requests. retryWithRefreshedToken is the path most calls take: getBearerToken
 * reads the stored token, isTokenExpired decides whether it is still valid, and
 * refreshTokenIfStale, through refreshAccessToken, gets a new pair when it is not or when a call
 * answers 401. Refreshes run one at a time under refreshMutex, and deadToken stops a token whose
 * refresh already failed from being refreshed again. When no token can be had,
 * broadcastTokenUnavailable notifies the app. WorkManager jobs for video checks and chat
 * continuation are also queued here.
 */
package app.remote

import android.content.Context
import android.content.Intent
import android.util.Base64
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.cache.local.LocalUserCacheDataSource
import app.helpers.SessionStore
import app.network.api.AiGirlfriendApi
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.UploadImageRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.uploadImage.UploadImageResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.refreshToken.RefreshTokenRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.refreshToken.RefreshTokenResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.notification.worker.NotificationContinueWork
import com.ralvitec.virtualcharacter.app.presentation.work.VideoCheckWorker
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logs
import network.ApiException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class AuthManager(
    val context: Context,
    val gson: Gson,
    val apiService: AiGirlfriendApi,
    val rxPreferences: SessionStore,
    private val localUserCacheDataSource: LocalUserCacheDataSource
) {
    /**
     * SupervisorJob lets one failed launch end without cancelling the other jobs launched from
     * launchCollect, gemsUpdateAsync or generateCharacterImage.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Serializes fetchTokenGuarded calls among themselves only; fetchTokenLocked holds callMutex
     * instead, so calls through the two methods can still overlap.
     */
    private val apiMutex = Mutex()
    private val callMutex = Mutex()
    private val logTag = "TokenLog"
    /**
     * Held for the whole check-and-refresh in refreshTokenIfStale, so callers that fail together
     * send one refresh request and the others reuse its result.
     */
    private val refreshMutex = Mutex()
    /** The access token whose refresh failed: the calls queued behind that refresh share its end. */
    @Volatile private var deadToken: String? = null

    /** The retry dialog was closed without a sign-in: the next call that fails refreshes and announces again. */
    fun forgetDeadToken() {
        // Clearing it lets the next refreshTokenIfStale for that same token send a new request,
        // which also broadcasts again if it fails.
        deadToken = null
    }

    /**
     *  1. check token is exabled
     *  2. refresh token if token is unavaiable
     *  3. get token
     */
    suspend fun fetchTokenGuarded(body: DataRequest): String {
        return apiMutex.withLock {
            retryWithRefreshedToken { token -> fetchToken(body) }
        }
    }

    /**
     * Same flow as fetchTokenGuarded but locked on callMutex.
     */
    suspend fun fetchTokenLocked(body: DataRequest): String {
        return callMutex.withLock {
            retryWithRefreshedToken { token -> fetchToken(body) }
        }
    }

    private suspend fun fetchToken(body: DataRequest): String {
        return apiService.getSocialToken(body)
    }

    /**
     * Calls block at most twice. With a valid token it runs once and retries once with a refreshed
     * token only on a 401 ApiException. With a token judged not valid it refreshes first. A
     * missing token broadcasts and throws, and a refresh that returns null makes the call fail.
     */
    suspend fun <T> retryWithRefreshedToken(block: suspend (token: String) -> T): T {
        val token = getBearerToken() ?: run {
            broadcastTokenUnavailable()
            throw Exception("No token")
        }
        // isTokenExpired returns true when the token is still valid, so this branch is the
        // valid-token case.
        if (isTokenExpired()) {
            Logs.tag(logTag)
            Logs.debug("Calling API - old token: ${maskToken(token)}")
            try {
                return block(token)
            } catch (e: ApiException) {
                if (e.code() == 401) {
                    // Passes the token this call used, so if another caller has already refreshed,
                    // the stored newer token is reused instead of refreshing again.
                    val newToken = refreshTokenIfStale(token)
                    Logs.tag(logTag)
                    Logs.debug("Calling API - new token 2: ${maskToken(newToken)}")
                    // A null refresh result rethrows the original 401 exception rather than
                    // retrying.
                    return block(newToken ?: throw e)
                } else {
                    throw e
                }
            }
        } else {
            Logs.tag(logTag)
            Logs.debug("Calling API - token is invalid")
            val newToken = refreshTokenIfStale(token)
            Logs.tag(logTag)
            Logs.debug("Calling API - new token 1: ${maskToken(newToken)}")
            return block(newToken ?: throw Exception("No token"))
        }
    }

    fun launchCollect(
        id: Int,
        onCollect: suspend (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // Runs on scope and returns at once; the result or any Exception thrown inside reaches the
        // caller only through the callbacks.
        scope.launch {
            try {
                val body = AMGUtil.encrypt(context, gson.toJson(mapOf("id" to id)), "")
                // A null result from AMGUtil.encrypt fails here with a NullPointerException, which
                // the catch below passes to onError.
                val result = retryWithRefreshedToken { apiService.getCharacterMedia(it, DataRequest(body!!)) }
                onCollect(result)
                onComplete(result)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Exchanges a Google ID token, or none for a guest, for the app's tokens (get-token-social).
     * The caller saves the session from the response.
     */
    suspend fun loginWithGoogle(
        existingIdToken: String?,
        onCollect: suspend (LoginResponse) -> Unit,
        forceRefresh: Boolean,
        onComplete: suspend () -> Unit,
        onError: suspend (Exception) -> Unit
    ) {
        try {
            val body = AMGUtil.encrypt(context, gson.toJson(LoginRequest(socialToken = existingIdToken, country = Locale.getDefault().country)), "")!!
            val response = AMGUtil.decrypt(context, apiService.getSocialToken(DataRequest(body)))!!
            onCollect(gson.fromJson(response, LoginResponseTypeToken().type))
            onComplete()
        } catch (e: Exception) {
            // Rethrown so cancelling the caller's coroutine stops it instead of being reported
            // through onError.
            if (e is CancellationException) throw e
            onError(e)
        }
    }

    suspend fun gemsUpdate(amount: Int) = GemsUpdateCoroutine(1, amount, this).run()

    /** mode 0 takes amount from the server's balance, 1 adds it; the request runs on scope. */
    fun gemsUpdateAsync(mode: Int, amount: Int) {
        scope.launch { GemsUpdateCoroutine(mode, amount, this@AuthManager).run() }
    }

    suspend fun fetchMediaCharacter(characterId: Int, onSuccess: Any, onError: Any) =
        RemoteFetchCoroutine(characterId, this, onSuccess, suspend {}, onError, 2).invoke()

    /** PUTs the picture to the link that upload-assets gave; any 2xx counts as success. */
    suspend fun uploadImage(request: UploadImageRequest): UploadImageResponse {
        // The request body's media type is sent as the content type when it has one; otherwise the
        // generic binary type is used.
        val type = request.imageFile.contentType()?.toString() ?: "application/octet-stream"
        val response = apiService.postRawToUrl(request.uploadUrl, type, request.imageFile)
        return UploadImageResponse(response.isSuccessful, response.code(), response)
    }

    fun getBearerToken(): String? {
        val accessToken = rxPreferences.token?.accessToken
        Logs.tag(logTag)
        Logs.debug("accessToken: ${maskToken(accessToken)}")
        // The "Bearer " prefix is part of the value that refreshTokenIfStale compares and that
        // deadToken stores.
        return if (accessToken != null) "Bearer $accessToken" else null
    }

    // Returns true while the access token is still valid
    suspend fun isTokenExpired(): Boolean {
        // A missing token or creation time gives false, which retryWithRefreshedToken treats as
        // not valid and refreshes.
        var accessToken = rxPreferences.token?.accessToken ?: return false
        val tokenCreateAt = rxPreferences.token?.tokenCreateAt ?: return false
        // Lifetime in milliseconds from the token's payload: iat 1000 and exp 4600 give abs(3600)
        // * 1000 = 3,600,000. A payload without iat or exp, one with fewer than two dot-separated
        // parts, or one that fails to decode gives 0.
        val timeWillExpire = try {
            val parts =
                accessToken.split(".") // header.payload.signature
            if (parts.size >= 2) {
                val payloadJson = String(
                    Base64.decode(parts[1], Base64.URL_SAFE),
                    Charsets.UTF_8
                )
                // Convert payload to JSONObject
                val payload = JSONObject(payloadJson)
                val iat = payload.optLong("iat", 0)
                val exp =
                    payload.optLong("exp", 0) // Expiration time in UNIX seconds
                // Return difference in milliseconds
                if (exp != 0L && iat != 0L) abs(exp - iat) * 1000 else 0L
            } else {
                0L
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
        // The lifetime is counted from the locally saved creation time, not from iat: created at T
        // with the 3,600,000 ms lifetime above, the token is valid until T + 3,600,000. With a
        // lifetime of 0, tokenExpire is just the creation time, so the check below almost always
        // falls through.
        val tokenExpire = timeWillExpire + tokenCreateAt
        val currentTime = System.currentTimeMillis()
        try {
            val weSEsdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
            val tokenCreateAtFormat = weSEsdf.format(Date(tokenCreateAt))
            val tokenExpireFormat = weSEsdf.format(Date(tokenExpire))
            val currentTimeFormat = weSEsdf.format(Date(currentTime))
            Logs.tag(logTag)
            Logs.debug("tokenCreateAt: $tokenCreateAtFormat")
            Logs.tag(logTag)
            Logs.debug("tokenExpire: $tokenExpireFormat")
            Logs.tag(logTag)
            Logs.debug("currentTime: $currentTimeFormat")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (currentTime < tokenExpire) {
            return true
        }
        // Check the token is real or not
        val currentTimeApi = withContext(Dispatchers.IO) { WorldTimeCoroutine() } ?: return false
        var realTimeToken = 0L
        try {
            val parts =
                accessToken.split(".") // header.payload.signature
            if (parts.size >= 2) {
                val payloadJson = String(
                    Base64.decode(parts[1], Base64.URL_SAFE),
                    Charsets.UTF_8
                )
                // Convert payload to JSONObject
                val payload = JSONObject(payloadJson)
                realTimeToken = payload.optLong("exp", 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val weSEsdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
            val currentTimeFormat = weSEsdf.format(Date(currentTimeApi))
            val tokenExpireFormat = weSEsdf.format(Date(realTimeToken))
            Logs.tag(logTag)
            Logs.debug("currentTimeApi: $currentTimeFormat")
            Logs.tag(logTag)
            Logs.debug("expirationTimeReal: $tokenExpireFormat")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // realTimeToken stays 0 when the payload lacks exp or cannot be read, so the comparison
        // then gives false for any non-negative time.
        return currentTimeApi < realTimeToken
    }

    /**
     * Returns the new "Bearer ..." value, or null when there is no refresh token or the server
     * answers 401; both of those also broadcast. Other API errors and parse failures are thrown.
     */
    suspend fun refreshAccessToken(): String? {
        val action = "refresh_token"
        val startTime = System.currentTimeMillis()
        val refreshTokenStr = rxPreferences.token?.refreshToken
        Logs.tag(logTag)
        Logs.debug("refreshTokenStr: ${maskToken(refreshTokenStr)}")
        if (refreshTokenStr.isNullOrEmpty()) {
            broadcastTokenUnavailable()
            return null
        }
        return try {
            val bodyRefreshToken = gson.toJson(
                RefreshTokenRequest(refreshTokenStr)
            )
            val encryptedRefreshTokenBody = AMGUtil.encrypt(context, bodyRefreshToken, "")
            val resultEncry = apiService.refreshToken(
                DataRequest(encryptedRefreshTokenBody!!)
            )
            val resultJson = AMGUtil.decrypt(context, resultEncry)!!
            var refreshResp: RefreshTokenResponse? = null
            // A response that fails to parse leaves refreshResp null; the null check below then
            // throws, and the outer catch logs and rethrows it.
            try {
                refreshResp = gson.fromJson(
                    resultJson,
                    object : TypeToken<RefreshTokenResponse>() {}.type
                )
            } catch (_: Exception) { }

            val newAccessToken = refreshResp?.accessToken
            val newRefreshToken = refreshResp?.refreshToken
            if (newAccessToken == null || newRefreshToken == null) {
                throw Exception("New token is null after parsing")
            }

            // The new pair is stored in the local cache and in the session store only when a user
            // id is stored; without one, the new token is returned but not saved.
            rxPreferences.getUserId()?.toInt()?.let { userId ->
                localUserCacheDataSource.saveTokens(
                    userId,
                    newAccessToken,
                    newRefreshToken
                )
                rxPreferences.saveToken(
                    userId,
                    newAccessToken,
                    newRefreshToken,
                    System.currentTimeMillis()
                )
            }

            // Logged before the return value, so only a fully parsed and saved refresh counts as a
            // success.
            Tracking.logApiResult(action, startTime, true)
            "Bearer $newAccessToken"
        }  catch (e: ApiException) {
            Tracking.logApiResult(action, startTime, false, e.code(), e.message)
            // Only a 401 is read as the refresh token being rejected; any other code goes back to
            // the caller.
            if (e.code() != 401) {
                throw e
            }
            broadcastTokenUnavailable()
            null
        } catch (e: Exception) {
            Tracking.logApiResult(action, startTime, false, null, e.message)
            throw e
        }
    }

    /**
     * Returns the stored token without a request when it differs from oldToken and is not empty,
     * since a refresh finished while this caller waited for the lock. Returns null without a
     * request when the current token is deadToken.
     */
    private suspend fun refreshTokenIfStale(oldToken: String): String? {
        return refreshMutex.withLock {
            val current = getBearerToken()
            if (current != oldToken) {
                if (!current.isNullOrEmpty()) {
                    Logs.tag(logTag)
                    Logs.debug("Refresh Token - old token: ${maskToken(current)}")
                    return@withLock current
                }
            }
            // A refresh that failed for this token has told the listeners once; no second request.
            if (current != null && current == deadToken) return@withLock null
            val result = refreshAccessToken()
            // Marks the token whose refresh failed, so callers queued on refreshMutex behind this
            // one return null instead of each sending a request and broadcasting.
            if (result == null) deadToken = current

            Logs.tag("TokenLog")
            Logs.debug("Refresh Token - new token: ${maskToken(result)}")
            result
        }
    }

    // Schedule WorkManager for video checking
    fun scheduleVideoCheck(
        videoId: String,
        chatId: Int,
        characterId: Int,
        videoThumbnail: String,
        gemUnlock: Int,
        startTime: Long
    ) {
        // The check runs only when the device has a network connection.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val data = workDataOf(
            "key_video_id" to videoId,
            "key_chat_id" to chatId,
            "key_character_id" to characterId,
            "key_video_thumbnail" to videoThumbnail,
            "key_gem_unlock" to gemUnlock,
            "key_start_time" to startTime
        )

        val workRequest = OneTimeWorkRequestBuilder<VideoCheckWorker>()
            .setConstraints(constraints)
            .setInputData(data)
            .addTag("video_gen_$videoId")
            .build()

        // The unique name includes the video id, and REPLACE swaps out any pending check for the
        // same video while checks for other videos stay queued.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "work_check_video_$videoId",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }

    // Schedule WorkManager cho chat
    fun scheduleChatContinue(
        idChat: Int, userMessage: String, character: CharacterLocal?, chatType: Int
    ) {
        Logs.tag("WorkChatError")
        Logs.debug("Schedule: idChat = $idChat, userMessage = $userMessage, character = $character")
        // A null character puts null values under its three keys.
        val inputData = workDataOf(
            "KEY_CHAT_ID" to idChat,
            "KEY_MESSAGE" to userMessage,
            "KEY_IMAGE_LINK" to character?.imageLink,
            "KEY_CHARACTER_ID" to character?.id,
            "KEY_CHARACTER_NAME" to character?.name,
            "KEY_CHAT_TYPE" to chatType
        )
        // Cancels any pending continuation before queueing, so at most one such job exists at a
        // time under this name.
        WorkManager.getInstance(context).cancelUniqueWork("WORK_CONTINUE_CHAT")
        val workRequest = OneTimeWorkRequestBuilder<NotificationContinueWork>()
            .setInputData(inputData)
            .addTag("WORK_CONTINUE_CHAT")
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "WORK_CONTINUE_CHAT",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
    }

    fun generateCharacterImage(
        gemImageUnlock: Int,
        character: CharacterLocal,
        urlImage: String,
        cg: Int?,
        isShowCreateImageBtnHint: Boolean,
        sceneAnalyticGenImage: String,
        onCollect: suspend (String) -> Unit,
        onComplete: (String) -> Unit,
        onError: suspend (Throwable) -> Unit
    ) {
        // Uses the same pattern as launchCollect: the work runs on scope and every outcome reaches
        // the caller through the callbacks.
        scope.launch {
            try {
                val body = AMGUtil.encrypt(
                    context,
                    gson.toJson(
                        mapOf(
                            "gemImageUnlock" to gemImageUnlock,
                            "characterId" to character.id,
                            "urlImage" to urlImage,
                            "cg" to cg,
                            "isShowCreateImageBtnHint" to isShowCreateImageBtnHint,
                            "tier" to "3",
                            "sceneAnalyticGenImage" to sceneAnalyticGenImage
                        )
                    ),
                    ""
                )
                val result = retryWithRefreshedToken { apiService.generateCharacterImage(it, DataRequest(body!!)) }
                onCollect(result)
                onComplete(result)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    private suspend fun broadcastTokenUnavailable() {
        // setPackage limits delivery of the broadcast to receivers in that package.
        val intent = Intent("com.ralvitec.virtualcharacter.app.ACTION_TOKEN_UNAVAILABLE").apply {
            setPackage("com.ralvitec.virtualcharacter.app")
            // Stays false when no user id is stored, no cached user matches it, or the cached
            // user's isLoginGoogle is not true.
            var userShowLogin = false
            rxPreferences.getUserId()?.toInt()?.let { id ->
                val user = localUserCacheDataSource.getUserById(id)
                userShowLogin = user?.isLoginGoogle == true
            }
            putExtra("KEY_SHOW_LOGIN_GOOGLE", userShowLogin)
        }
        context.sendBroadcast(intent)
    }

    // Keeps token values out of the logs
    private fun maskToken(token: String?): String = if (token == null) "null" else "***"
}

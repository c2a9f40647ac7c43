package com.ralvitec.virtualcharacter.app.presentation.work

import android.content.Context
import android.util.Base64
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.remote.AuthManager
import app.chat.ChatRepositoryImpl
import app.chat.ErrorStateCoroutine
import app.chat.VideoMessageCoroutine
import app.repository.UserRepository
import com.android.amg.AMGUtil
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.mediaV2.MediaCharacterV2Response
import com.ralvitec.virtualcharacter.app.domain.entity.api.media.MediaStatusRequest
import kotlinx.coroutines.delay
import logging.Logs

/**
 * Checks a generated video that AuthManager.scheduleVideoCheck queued: polls get-result for the
 * video id, then puts the video in its photo's place in the chat and posts the video-created
 * notification, or refunds the gems and locks the video again.
 */
class VideoCheckWorker(
    context: Context,
    workerParams: WorkerParameters,
    val gson: Gson,
    val remoteDataSource: AuthManager,
    val userRepository: UserRepository,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val id = inputData.getString("key_video_id") ?: return Result.failure()
        val chatId = inputData.getInt("key_chat_id", -1).takeIf { it != -1 } ?: return Result.failure()
        val characterId = inputData.getInt("key_character_id", -1).takeIf { it != -1 } ?: return Result.failure()
        val videoThumbnail = inputData.getString("key_video_thumbnail") ?: ""
        val gemUnlock = inputData.getInt("key_gem_unlock", -1).takeIf { it > 0 } ?: return Result.failure()
        val startTime = inputData.keyValueMap["key_start_time"] as? Long ?: System.currentTimeMillis()
        if (isStopped) return Result.retry()
        val endPoint = "get_video_character"
        // As a failed gen-video does: the gems come back, the photo is locked again, and the video screen of this image ends its wait.
        val failed = ErrorStateCoroutine(userRepository as ChatRepositoryImpl, videoThumbnail, gemUnlock)
        return try {
            repeat(20) { count ->
                Logs.tag(VideoCheckWorker::class.java.simpleName)
                Logs.debug("Checking status (${count + 1}) for id = $id")
                val request = DataRequest(AMGUtil.encrypt(applicationContext, gson.toJson(MediaStatusRequest(id)), "")!!)
                val response = remoteDataSource.retryWithRefreshedToken {
                    remoteDataSource.apiService.getResult(it, request)
                }
                if (!response.isSuccessful) {
                    failed(Exception("get-result ${response.code()}"))
                    Tracking.logApiResult(endPoint, startTime, false, response.code(), response.message())
                    return Result.failure()
                }
                // get-result answers Base64 of the sealed JSON; a null result means not ready yet.
                val body = response.body()?.string()?.let { String(Base64.decode(it, Base64.DEFAULT)) }
                val result = try {
                    gson.fromJson<MediaCharacterV2Response>(
                        AMGUtil.decrypt(applicationContext, body ?: ""),
                        object : TypeToken<MediaCharacterV2Response>() {}.type
                    )?.result
                } catch (e: Exception) {
                    null
                }
                if (result != null) {
                    val link = result.objects.firstOrNull()?.image_link
                    if (link.isNullOrEmpty()) {
                        failed(Exception("no video link"))
                        Tracking.logApiResult(endPoint, startTime, false, null, "videoLink = $link")
                        return Result.failure()
                    }
                    // As after a video that gen-video answers at once: the photo's messages become the video, the
                    // user is told, and the video screen of this image follows its state.
                    VideoMessageCoroutine(userRepository as ChatRepositoryImpl, videoThumbnail, chatId, characterId)(link)
                    Tracking.logApiResult(endPoint, startTime, true)
                    return Result.success()
                }
                delay(5000)
            }
            Logs.tag(VideoCheckWorker::class.java.simpleName)
            Logs.error("Timeout for id = $id")
            failed(Exception("timeout"))
            Tracking.logApiResult(endPoint, startTime, false, null, "Timeout empty")
            Result.failure()
        } catch (e: Exception) {
            Result.retry()
        }
    }
}

/*
 * Requests a character video from the remote API and sends the outcome to one of two callbacks.
 * start() serializes the constructor fields into a request, encrypts it and sends it through the
 * auth manager's retry wrapper, then decrypts and parses the reply. If the reply holds a video
 * URL, a GET checks the link before it goes to onSuccess. Otherwise the reply is read as a media
 * status, and its id goes to paramsProvider.scheduleVideoCheck. Failures are logged, tracked
 * against the start time and passed to onError, but coroutine cancellation is rethrown.
 */
package app.remote

import app.chat.ErrorStateCoroutine
import app.chat.VideoMessageCoroutine
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.video.VideoCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.video.VideoCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.media.MediaStatusResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import logformat.LogMessageBuilder
import kotlinx.coroutines.CancellationException
import logging.Logs
import network.ApiException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Holds every request input and both callbacks as constructor state; start() reads these values
 * and never changes them.
 */
class VideoCharacterGenerator(
    private val chatId: Int,
    private val characterId: Int,
    private val image: String,
    private val level: Int?,
    private val option: Int?,
    private val scene: String,
    private val paramsProvider: AuthManager,
    private val mode: Int,
    private val onSuccess: VideoMessageCoroutine,
    private val onError: ErrorStateCoroutine
) {
    /**
     * Non-cancellation failures raised inside the try are reported to onError, not thrown to the
     * caller.
     */
    suspend fun start() {
        val logKey = "VideoCharacterRemote"
        val keyEvent = "gen_video_character"
        // The time is taken before any work, so tracked durations include encryption, the API call
        // and the link check. It is also forwarded to scheduleVideoCheck.
        val startTime = System.currentTimeMillis()

        try {
            Logs.logger.tag(logKey); Logs.logger.debug("Request: chatId = $chatId, characterId = $characterId, image = $image, level = $level, option = $option, scene = $scene")

            val request = VideoCharacterRequest(
                characterId = characterId,
                image = image,
                level = level,
                option = option,
                scene = scene
            )

            val dataStr = paramsProvider.gson.toJson(request)
            // The result is forced non-null, so a null raises NullPointerException, which the
            // generic catch reports through onError.
            val dataEncrypt = AMGUtil.encrypt(
                paramsProvider.context,
                dataStr,
                ""
            )!!
            val requestBody = DataRequest(dataEncrypt)

            // retryWithRefreshedToken supplies the value it, which becomes the first argument of
            // generateCharacterVideo.
            val data =
                paramsProvider.retryWithRefreshedToken { paramsProvider.apiService.generateCharacterVideo(it, requestBody) }
            Logs.logger.tag(logKey); Logs.logger.debug("Success: chatId = $chatId, characterId = $characterId, image = $image, level = $level, option = $option, scene = $scene")

            val dataDecrypt = AMGUtil.decrypt(
                paramsProvider.context, data
            )!!
            // A parse failure yields null instead of aborting, so a reply shaped as a media status
            // falls through to the second parse.
            val res =
                try {
                    paramsProvider.gson.fromJson<VideoCharacterResponse>(
                        dataDecrypt,
                        VideoCharacterTypeToken().type
                    )
                } catch (e: Exception) {
                    null
                }

            val urlVideo = res?.result?.urlVideo
            // For example, a result whose urlVideo is "" counts as empty and takes the media
            // status path below.
            if (!urlVideo.isNullOrEmpty()) {
                // Make sure the returned link still answers before handing it over
                val get = Request.Builder().url(urlVideo).build()
                // Each check builds a fresh OkHttpClient, and use closes the response whatever the
                // outcome.
                val call = OkHttpClient().newCall(get)
                FirebasePerfOkHttpClient.execute(call).use { ress ->
                    if (ress.code == 200) {
                        Logs.logger.tag(logKey); Logs.logger.info("Success: $res")
                        // onSuccess runs before the success is tracked.
                        onSuccess.invoke(urlVideo)
                        Tracking.logApiResult(keyEvent, startTime, true)
                    } else {
                        throw Exception("linkVideo expires")
                    }
                }
                // Returning here keeps a delivered URL from also being scheduled as a video check.
                return
            }

            // Without a video URL the response is read as a media status carrying the video id
            val mediaStatus =
                try {
                    paramsProvider.gson.fromJson<MediaStatusResponse>(
                        dataDecrypt,
                        MediaStatusResponseType().type
                    )
                } catch (e: Exception) {
                    null
                }

            val videoId = mediaStatus?.id
            // For example, if the second parse also failed, mediaStatus is null, so videoId is
            // null and this throws "videoId null".
            if (videoId.isNullOrEmpty()) {
                throw Exception("videoId null")
            }
            Logs.logger.tag(logKey); Logs.logger.info("Success: $mediaStatus")

            paramsProvider.scheduleVideoCheck(
                videoId,
                chatId,
                characterId,
                image,
                mode,
                startTime
            )
        } catch (e: ApiException) {
            Logs.logger.debug(LogMessageBuilder.taggedBuilder(Logs.logger, logKey, "Error HTTP: chatId = ", chatId, ", characterId = ").append(characterId).append(", image = ").append(image).append(", level = ").append(level).append(", option = ").append(option).append(", scene = ").append(scene).toString()); Logs.logger.tag(logKey); Logs.logger.error("Error HTTP: message = ${e.message}")
            Tracking.logApiResult(
                keyEvent,
                startTime,
                false,
                e.code(),
                e.message
            )
            onError.invoke(e)
        } catch (e: Exception) {
            // Rethrowing lets cancellation of the calling coroutine propagate instead of being
            // reported as a failed request.
            if (e is CancellationException) throw e
            Logs.logger.error("Error: message = ${LogMessageBuilder.logThrowable(Logs.logger, LogMessageBuilder.taggedBuilder(Logs.logger, logKey, "Error: chatId = ", chatId, ", characterId = ").append(characterId).append(", image = ").append(image).append(", level = ").append(level).append(", option = ").append(option).append(", scene = ").append(scene).toString(), arrayOf<Any?>(), logKey, e)}")
            // These failures carry no HTTP status, so null is tracked as the code.
            Tracking.logApiResult(
                keyEvent,
                startTime,
                false,
                null,
                e.message
            )
            onError.invoke(e)
        }
    }
}

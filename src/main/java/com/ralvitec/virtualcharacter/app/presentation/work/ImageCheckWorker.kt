/*
 * Polls a remote service for the result of one media generation job inside a WorkManager coroutine
 * worker, then records the outcome. It reads the job parameters from input data and sets the image
 * state to Processing. It then sends an encrypted status request up to 20 times, waiting five
 * seconds after each response that has no result yet. A returned link is cached, unlocked and
 * published as Success. An HTTP error, empty body, empty link or timeout calls unlockMedia with
 * the gem count, sets an Error state and tracks a failed API result, while a thrown exception
 * yields a retry.
 */
package com.ralvitec.virtualcharacter.app.presentation.work

import a2.Keep
import android.content.Context
import android.util.Base64
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.mediaV2.MediaCharacterV2Response
import com.ralvitec.virtualcharacter.app.domain.entity.api.media.MediaStatusRequest
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay
import app.chat.ChatRepositoryImpl
import app.remote.AuthManager
import tm.Logs
import v6.CacheRepository
import v6.UserRepository
import w6.UnlockMediaUseCase

/**
 * The constructor takes dependencies beyond Context and WorkerParameters, so WorkManager's default
 * reflection-based factory cannot build it and a custom WorkerFactory has to supply them.
 */
@Keep
class ImageCheckWorker(
    context: Context,
    workerParams: WorkerParameters,
    val gson: Gson,
    val remoteDataSource: AuthManager,
    val cacheRepository: CacheRepository,
    val userRepository: UserRepository,
    val unlockMediaUC: UnlockMediaUseCase,
) : CoroutineWorker(context, workerParams) {

    /**
     * Only exceptions thrown inside the try lead to retry. Every handled outcome returns success
     * or failure, and both end the work for good.
     */
    override suspend fun doWork(): Result {
        val id = inputData.getString("key_image_id") ?: return Result.failure()
        // -1 is the "missing" sentinel for both int keys, so a real id or index of -1 is also
        // rejected.
        val characterId = inputData.getInt("key_character_id", -1).takeIf { it != -1 } ?: return Result.failure()
        val mediaIndex = inputData.getInt("key_image_index", -1).takeIf { it != -1 } ?: return Result.failure()
        // The return in the else branch leaves doWork itself, because let is inline, so an unknown
        // type string fails the work just like a missing one.
        val mediaType = inputData.getString("key_image_type")?.let { type ->
            when(type) {
                "value_image_type" -> MediaTypeLocal.PHOTO
                "value_skin_type" -> MediaTypeLocal.SKIN
                "value_video_type" -> MediaTypeLocal.VIDEO
                else -> return Result.failure()
            }
        } ?: return Result.failure()

        // The gem count must be positive, so a zero, negative or absent value fails before any
        // state is changed.
        val gemUnlock = inputData.getInt("key_gem_unlock", -1).takeIf { it > 0 } ?: return Result.failure()
        // Falls back to the current time when no start time was passed in
        val defaultStartTime = System.currentTimeMillis()
        // The value is only used if it was stored as a Long. An Int or any other type falls back
        // to the current time.
        val startTime = inputData.keyValueMap["key_start_time"] as? Long ?: defaultStartTime
        // Checking here means a cancelled worker returns before it marks the image as processing.
        if (isStopped) return Result.retry()
        // This cast lets the calls below use setImageState and unlockMedia. It sits outside the
        // try, so a different repository type throws out of doWork instead of returning retry.
        userRepository as ChatRepositoryImpl
        userRepository.setImageState(characterId, mediaIndex, ApiProcessingState.Processing(50))
        return try {
            val endPoint = "get_list_media_characterv2"
            val maxCheck = 20
            var count = 0
            // With 20 checks and a 5000 ms delay after each pending response, the worker waits
            // about 100 seconds plus request time before it times out.
            while (count < maxCheck) {
                count += 1
                Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
                Logs.logger.debug("Checking status ($count) for id = $id")

                // The request is rebuilt and encrypted on every pass, always for the same id. If
                // encrypt returns null, the !! throws and the catch below turns it into a retry.
                val base = gson.toJson(MediaStatusRequest(id))
                val encodeStr = AMGUtil.encrypt(applicationContext, base, "")!!
                val request = DataRequest(encodeStr)
                // retryWithRefreshedToken hands the lambda the value it passes as the first
                // argument to getResult.
                val response = remoteDataSource.retryWithRefreshedToken {
                    remoteDataSource.apiService.getResult(it, request)
                }

                // A non-2xx status ends polling at once as a failure, not a retry.
                if (!response.isSuccessful) {
                    val code = response.code()
                    Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
                    Logs.logger.error("Response error: code = $code")
                    userRepository.unlockMedia(characterId, mediaIndex, gemUnlock)
                    userRepository.setImageState(characterId, mediaIndex, ApiProcessingState.Error(Exception("ImageCheckWorker: Response error: code = $code")))
                    Tracking.logApiResult(endPoint, startTime, false, code, response.message())
                    return Result.failure()
                }
                val body = response.body()?.string()?.let { String(Base64.decode(it, Base64.DEFAULT)) }
                if (body == null) {
                    Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
                    Logs.logger.error("Body null for id = $id")
                    userRepository.unlockMedia(characterId, mediaIndex, gemUnlock)
                    userRepository.setImageState(characterId, mediaIndex, ApiProcessingState.Error(Exception("ImageCheckWorker: Body null for id = $id")))
                    Tracking.logApiResult(endPoint, startTime, false, null, "Body null")
                    return Result.failure()
                }

                val convert = AMGUtil.decrypt(applicationContext, body)
                // A parse failure becomes null and is treated like a pending job, so malformed
                // responses keep the loop going until the timeout.
                val responseData = try {
                    gson.fromJson<MediaCharacterV2Response>(convert, object : TypeToken<MediaCharacterV2Response>() {}.type)
                } catch (e: Exception) {
                    null
                }

                // A non-null result marks the job as finished. A null result, or null data, means
                // it is not ready yet.
                if (responseData?.result != null) {
                    Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
                    Logs.logger.info("Gen Image Success: $responseData")
                    // Only the first object in the result is read. An empty list gives a null link
                    // and takes the failure branch.
                    val linkImage = responseData.result.objects.firstOrNull()?.image_link
                    val level = responseData.result.objects.firstOrNull()?.level
                    val option = responseData.result.objects.firstOrNull()?.option
                    if (linkImage != null && linkImage.isNotEmpty()) {
                        // The same link is saved twice, once as a PHOTO entry and once as a VIDEO
                        // entry, whatever mediaType was passed in. The third list is empty.
                        cacheRepository.saveMediaList(listOf(
                            MediaLocal(characterId = characterId,
                                index = mediaIndex,
                                idGen = id,
                                url = linkImage,
                                type = MediaTypeLocal.PHOTO,
                                level = level,
                                option = option
                            )
                        ), listOf(
                            MediaLocal(characterId = characterId,
                                index = mediaIndex,
                                idGen = id,
                                url = linkImage,
                                type = MediaTypeLocal.VIDEO,
                                level = level,
                                option = option
                            )
                        ), emptyList())

                        // The link is passed as both of the first two arguments, together with the
                        // media type read from the input.
                        unlockMediaUC.unlock(linkImage, linkImage, mediaType)
                        userRepository.setImageState(characterId, mediaIndex, ApiProcessingState.Success(linkImage))
                        Tracking.logApiResult(endPoint, startTime, true)
                        return Result.success()
                    } else {
                        Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
                        Logs.logger.error("Gen Image Fail: linkImage = $linkImage")
                        userRepository.unlockMedia(characterId, mediaIndex, gemUnlock)
                        userRepository.setImageState(characterId, mediaIndex, ApiProcessingState.Error(Exception("ImageCheckWorker: Gen Image Fail: linkImage = $linkImage")))
                        Tracking.logApiResult(endPoint, startTime, false, null, "linkImage = $linkImage")
                        return Result.failure()
                    }
                } else {
                    Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
                    Logs.logger.debug("Image not ready, waiting 5s...")
                    delay(5000)
                }
            }
            // Reached only after all 20 checks came back pending.
            Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
            Logs.logger.error("Timeout for id = $id")
            userRepository.unlockMedia(characterId, mediaIndex, gemUnlock)
            userRepository.setImageState(characterId, mediaIndex, ApiProcessingState.Error(Exception("ImageCheckWorker: Timeout for id = $id")))
            Tracking.logApiResult(endPoint, startTime, false, null, "Timeout empty")
            Result.failure()
        } catch (e: Exception) {
            Logs.logger.tag(ImageCheckWorker::class.java.simpleName)
            Logs.logger.error(e, "Worker failed")
            Result.retry()
        }
    }
}

/*
 * Requests one media item for a character and passes the returned image id to onSuccess, or the
 * exception to onError. fetch serializes the request with the repository's Gson and encrypts it.
 * It sends the request through the repository's token-refreshing retry wrapper, then decrypts and
 * parses the reply. Each caught exception is logged, reported to Tracking with the start time and
 * passed to onError, except coroutine cancellation, which is rethrown.
 */
package app.remote

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.mediaV2.MediaCharacterV2Request
import com.ralvitec.virtualcharacter.app.domain.entity.api.media.MediaStatusResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.CancellationException
import logging.Logs
import network.ApiException

class MediaCharacterV2Fetcher(
    private val characterId: Int,
    private val repository: AuthManager,
    private val onSuccess: suspend (String, startTime: Long) -> Unit,
    private val onError: suspend (Exception) -> Unit
) {

    suspend fun fetch() {
        val logTag = "MediaCharacterV2Remote"
        val apiName = "get_list_media_characterv2"
        val number = 1
        // Taken before encryption and the network call, so onSuccess and the failure tracking both
        // get the time the whole request began.
        val reqStartTime = System.currentTimeMillis()
        try {
            Logs.tag(logTag)
            Logs.debug("Request: characterId = $characterId, number = $number")
            val listMediaBodyRequest = MediaCharacterV2Request(
                characterId = characterId,
                number = number,
            )
            val json = repository.gson.toJson(listMediaBodyRequest)
            // If encrypt returns null, !! throws a NullPointerException, which the general catch
            // turns into an onError call.
            val encryptBody: String = AMGUtil.encrypt(repository.context, json, "")!!
            val requestBody = DataRequest(data = encryptBody)
            val encryptResponse: String = repository.retryWithRefreshedToken {
                repository.apiService.generateCharacterImage(it, requestBody)
            }

            Logs.tag(logTag)
            Logs.debug("Success: characterId = $characterId, number = $number")
            val decryptResponse: String = AMGUtil.decrypt(repository.context, encryptResponse)!!
            // A body that cannot be parsed counts as no response
            val listMediaResponse: MediaStatusResponse? = try {
                repository.gson.fromJson<MediaStatusResponse>(
                    decryptResponse,
                    MediaStatusResponseType().type
                )
            } catch (e: Exception) {
                null
            }
            val imageId = listMediaResponse?.id
            // An unparseable body, a missing id and an empty id all end here and are routed to
            // onError by the general catch.
            if (imageId.isNullOrEmpty()) throw Exception("imageId null")
            Logs.tag(logTag)
            Logs.info("Success: $listMediaResponse")
            // onSuccess runs inside the try, so an exception it throws is also logged, tracked as
            // a failure and passed to onError.
            onSuccess(imageId, reqStartTime)
        } catch (e: ApiException) {
            Logs.tag(logTag)
            Logs.debug("Error HTTP: characterId = $characterId, number = $number")
            Logs.tag(logTag)
            Logs.error("Error HTTP: message = ${e.message}")
            Tracking.logApiResult(
                apiName,
                reqStartTime,
                false,
                e.code(),
                e.message
            )
            onError(e)
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation propagates instead of being reported as a
            // request failure.
            if (e is CancellationException) throw e
            Logs.tag(logTag)
            Logs.error(e, "Error: characterId = $characterId, number = $number")
            Logs.tag(logTag)
            Logs.error("Error: message = ${e.message}")
            Tracking.logApiResult(
                apiName,
                reqStartTime,
                false,
                null,
                e.message
            )
            onError(e)
        }
    }
}

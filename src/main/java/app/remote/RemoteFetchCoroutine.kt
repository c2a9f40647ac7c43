/*
 * Performs one of three encrypted character API calls chosen by variant and reports the outcome
 * through callbacks supplied by the caller. Each fetch follows the same path: it serializes a
 * request object holding requestId with api.gson, encrypts it with AMGUtil, wraps it in
 * DataRequest, sends it through api.retryWithRefreshedToken, then decrypts the reply and parses it
 * with a TypeToken-derived type. On success onSuccess receives the parsed object, a success result
 * is tracked, and then onFinish runs. On failure the error is tracked and handed to onError, and
 * onFinish is not called. Cancellation is rethrown instead of being reported.
 */
package app.remote

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.getInfo.GetInfoCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio.RalveRioRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio.RalveRioResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.media.MediaCharacterRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.media.MediaCharacterResponse
import com.core.adslib.sdk.ads.tracking.event.Tracking
import logging.Logs
import network.ApiException
import util.LogMessageBuilder
import kotlin.coroutines.cancellation.CancellationException

/**
 * Callbacks are held as Any and cast to suspend function types at each call, so the caller must
 * pass lambdas whose parameter type matches the response of the chosen variant; the suppression
 * covers those unchecked casts.
 */
@Suppress("UNCHECKED_CAST")
class RemoteFetchCoroutine(
    private val requestId: Int, private val api: AuthManager, private val onSuccess: Any, private val onFinish: Any, private val onError: Any, private val variant: Int,
) {
    /**
     * Variant 0 fetches the character detail and 1 fetches through fetchRalveRio; every other
     * value, such as 2 or -1, falls through to the media fetch.
     */
    suspend fun invoke() {
        when (variant) {
            0 -> fetchCharacterDetail()
            1 -> fetchRalveRio()
            else -> fetchMediaCharacter()
        }
    }

    private suspend fun fetchCharacterDetail() {
        // Taken first so the tracked duration covers encryption, the network call, decryption,
        // parsing and, on success, the onSuccess callback, which runs before logApiResult.
        val startTime = System.currentTimeMillis()
        val eventName = "get_character_by_id"
        val tag = "CharacterDetailRemote"

        try {
            // Logs.logger is one shared logger, so the tag is set again before each message rather
            // than once per method.
            Logs.logger.setTag(tag)
            Logs.logger.debug("Request: characterId = $requestId")

            val body = GetInfoCharacterRequest(
                requestId
            )
            // The !! turns a null encryption result into a NullPointerException, which the general
            // catch below reports through onError with a null code.
            val encrypt = AMGUtil.encrypt(api.context, api.gson.toJson(body), "")!!
            val request = DataRequest(encrypt)
            // The lambda's argument comes from retryWithRefreshedToken and is passed as the first
            // argument of the service call; the encrypted reply it returns is decrypted
            // afterwards.
            val response = api.retryWithRefreshedToken {
                api.apiService.getCharacterDetail(it, request)
            }

            Logs.logger.setTag(tag)
            Logs.logger.debug("Success: characterId = $requestId")

            val decrypt = AMGUtil.decrypt(api.context, response)!!
            // Any Gson exception is mapped to null, and Gson also yields null for empty input, so
            // both cases end in the same "dataListCharacter null" exception and the original parse
            // error is not kept.
            val dataListCharacter = try {
                val type = DataListCharacterType().type
                api.gson.fromJson<DataListCharacterResponse>(decrypt, type)
            } catch (e: Exception) {
                null
            } ?: throw Exception("dataListCharacter null")

            Logs.logger.setTag(tag)
            Logs.logger.info("Success: $dataListCharacter")

            (onSuccess as suspend (DataListCharacterResponse) -> Unit).invoke(dataListCharacter)
            // Success is tracked only after onSuccess returns; if onSuccess throws, the general
            // catch runs, so onError is called after onSuccess has already run and a failure is
            // tracked.
            Tracking.logApiResult(
                eventName, startTime, true
            )

            (onFinish as suspend () -> Unit).invoke()
        } catch (e: ApiException) {
            // HTTP failures carry e.code() into the tracking event, unlike the general catch,
            // which passes null.
            Logs.logger.setTag(tag)
            Logs.logger.debug("Error HTTP: characterId = $requestId")
            Logs.logger.setTag(tag)
            Logs.logger.error("Error HTTP: message = ${e.message}")
            Tracking.logApiResult(
                eventName,
                startTime,
                false,
                e.code(),
                e.message
            )

            (onError as suspend (Exception) -> Unit).invoke(e)
        } catch (e: CancellationException) {
            // Rethrown before the general Exception catch can see it, so coroutine cancellation
            // propagates instead of being tracked as a failure and sent to onError.
            throw e
        } catch (e: Exception) {
            // Catches encryption, decryption, parsing and callback failures. All are tracked with
            // a null code and passed to onError.
            Logs.logger.setTag(tag)
            Logs.logger.error(
                "Error: message = " + LogMessageBuilder.build(
                    Logs.logger, "Error: characterId = $requestId", arrayOf<Any>(), tag, e
                )
            )
            Tracking.logApiResult(
                eventName, startTime, false, null, e.message
            )

            (onError as suspend (Exception) -> Unit).invoke(e)
        }
    }

    /**
     * Public, so it can be called apart from variant. onSuccess must then take RalveRioResponse.
     * requestId is sent as the chat id.
     */
    suspend fun fetchRalveRio() {
        // Same flow as fetchCharacterDetail, but with RalveRioRequest, getScore and
        // RalveRioResponse, tracked under its own event name and log tag.
        val startTime = System.currentTimeMillis()
        val eventName = "get_level_character"
        val tag = "GetLevelRemote"

        try {
            Logs.logger.setTag(tag)
            Logs.logger.debug("Request: chatId = $requestId")
            val body = RalveRioRequest(
                requestId
            )
            val encrypt = AMGUtil.encrypt(api.context, api.gson.toJson(body), "")!!
            val request = DataRequest(encrypt)
            val response = api.retryWithRefreshedToken {
                api.apiService.getScore(it, request)
            }

            Logs.logger.setTag(tag)
            Logs.logger.debug("Success: chatId = $requestId")

            val decrypt = AMGUtil.decrypt(api.context, response)!!
            // A parse error or an empty decrypted string surfaces as "levelCharacterResponse null"
            // in the general catch.
            val levelCharacterResponse = try {
                val ralveRioResponseType = RalveRioResponseType().type
                api.gson.fromJson<RalveRioResponse>(decrypt, ralveRioResponseType)
            } catch (e: Exception) {
                null
            } ?: throw Exception("levelCharacterResponse null")

            Logs.logger.setTag(tag)
            Logs.logger.info("Success: $levelCharacterResponse")

            (onSuccess as suspend (RalveRioResponse) -> Unit).invoke(levelCharacterResponse)
            Tracking.logApiResult(
                eventName, startTime, true
            )

            (onFinish as suspend () -> Unit).invoke()
        } catch (e: ApiException) {
            Logs.logger.setTag(tag)
            Logs.logger.debug("Error HTTP: chatId = $requestId")
            Logs.logger.setTag(tag)
            Logs.logger.error("Error HTTP: message = ${e.message}")
            Tracking.logApiResult(
                eventName,
                startTime,
                false,
                e.code(),
                e.message
            )

            (onError as suspend (Exception) -> Unit).invoke(e)
        } catch (e: CancellationException) {
            // Keeps cancellation out of onError here as well.
            throw e
        } catch (e: Exception) {
            Logs.logger.setTag(tag)
            Logs.logger.error(
                "Error: message = " + LogMessageBuilder.build(
                    Logs.logger, "Error: chatId = $requestId", arrayOf<Any>(), tag, e
                )
            )
            Tracking.logApiResult(
                eventName, startTime, false, null, e.message
            )

            (onError as suspend (Exception) -> Unit).invoke(e)
        }
    }

    /**
     * Public like fetchRalveRio; a direct caller must supply an onSuccess that accepts
     * MediaCharacterResponse, and requestId is sent and logged as the character id.
     */
    suspend fun fetchMediaCharacter() {
        val startTime = System.currentTimeMillis()
        val eventName = "get_list_media_character"
        val tag = "MediaCharacterV1Remote"

        try {
            Logs.logger.setTag(tag)
            Logs.logger.debug("Request: characterId = $requestId")

            val body = MediaCharacterRequest(
                requestId
            )

            val encrypt = AMGUtil.encrypt(api.context, api.gson.toJson(body), "")!!
            val request = DataRequest(encrypt)
            // getCharacterMedia goes through the same token retry wrapper, so its response and
            // error handling match the other two fetches.
            val response = api.retryWithRefreshedToken {
                api.apiService.getCharacterMedia(it, request)
            }
            Logs.logger.setTag(tag)
            Logs.logger.debug("Success: characterId = $requestId")
            val decrypt = AMGUtil.decrypt(api.context, response)!!
            val mediaCharacterResponse = try {
                val mediaCharacterResponseType = MediaCharacterResponseType().type
                // As in the other parses, a Gson error or an empty payload ends as
                // "mediaCharacterResponse null" in the general catch.
                api.gson.fromJson<MediaCharacterResponse>(decrypt, mediaCharacterResponseType)
            } catch (e: Exception) {
                null
            } ?: throw Exception("mediaCharacterResponse null")

            Logs.logger.setTag(tag)
            Logs.logger.info("Success: $mediaCharacterResponse")

            (onSuccess as suspend (MediaCharacterResponse) -> Unit).invoke(mediaCharacterResponse)
            Tracking.logApiResult(
                eventName, startTime, true
            )

            (onFinish as suspend () -> Unit).invoke()
        } catch (e: ApiException) {
            Logs.logger.setTag(tag)
            Logs.logger.debug("Error HTTP: characterId = $requestId")
            Logs.logger.setTag(tag)
            Logs.logger.error("Error HTTP: message = ${e.message}")
            Tracking.logApiResult(
                eventName,
                startTime,
                false,
                e.code(),
                e.message
            )

            (onError as suspend (Exception) -> Unit).invoke(e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logs.logger.setTag(tag)
            Logs.logger.error(
                "Error: message = " + LogMessageBuilder.build(
                    Logs.logger, "Error: characterId = $requestId", arrayOf<Any>(), tag, e
                )
            )
            // Tracked with a null code and e.message, which in the null-parse case is the
            // "mediaCharacterResponse null" text.
            Tracking.logApiResult(
                eventName, startTime, false, null, e.message
            )

            (onError as suspend (Exception) -> Unit).invoke(e)
        }
    }
}

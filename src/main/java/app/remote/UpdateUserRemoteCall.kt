/*
 * Sends the user's attribution, language and purchase fields to the server as one encrypted update
 * request, then reports the result. The extension runs on AuthManager and uses its context, gson
 * and apiService. The request is turned into JSON, encrypted and sent through
 * retryWithRefreshedToken, and the decrypted response is logged. On success it records a tracking
 * result, broadcasts the target language to one app package and calls onSuccess. On failure it
 * tracks and logs the error and calls onError.
 */
package app.remote

import android.content.Intent
import logging.Logs
import app.network.ApiException
import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.update.UpdateUserDataRequest
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.CancellationException

suspend fun AuthManager.updateUserRemoteCall(
    userType: String,
    appVersion: String,
    campaign: String,
    campaignId: String,
    mediaSource: String,
    afSub1: String,
    afSub2: String,
    afAdset: String,
    afChannel: String,
    afAd: String,
    targetLanguage: String,
    isSubscription: Boolean,
    onSuccess: suspend () -> Unit,
    onError: suspend (Exception) -> Unit
) {
    val tag = "UpdateUserRemote"
    val event = "update_user"
    // Taken before any work, so both the success and failure tracking measure the whole call,
    // including any retries.
    val start = System.currentTimeMillis()
    try {
        Logs.logger.setTag(tag)
            .debug(
                "Request: userType = $userType, appVersion = $appVersion, campaign = $campaign, campaignId = $campaignId, mediaSource = $mediaSource, " +
                        "afSub1 = $afSub1, afSub2 = $afSub2, afAdset = $afAdset, afChannel = $afChannel, afAd = $afAd, targetLanguage = $targetLanguage, isSubscription = $isSubscription"
            )
        val data = UpdateUserDataRequest(
            user_type = userType,
            app_version = "1.5.5.20260521",
            campaign = campaign,
            campaign_id = campaignId,
            media_source = mediaSource,
            af_sub1 = afSub1,
            af_sub2 = afSub2,
            af_adset = afAdset,
            af_channel = afChannel,
            af_ad = afAd,
            target_language = targetLanguage,
            user_purchase = isSubscription
        )
        // A null result from encrypt makes the !! throw, which lands in the generic catch and is
        // reported through onError.
        val dataEncoded = AMGUtil.encrypt(context, gson.toJson(data), "")!!
        // The lambda's argument comes from retryWithRefreshedToken and is passed as the first
        // argument of updateUserData.
        val dataResponse = retryWithRefreshedToken { apiService.updateUserData(it, DataRequest(dataEncoded)) }
        Logs.logger.setTag(tag)
            .debug(
                "Success: userType = $userType, appVersion = $appVersion, campaign = $campaign, campaignId = $campaignId, mediaSource = $mediaSource, " +
                        "afSub1 = $afSub1, afSub2 = $afSub2, afAdset = $afAdset, afChannel = $afChannel, afAd = $afAd, targetLanguage = $targetLanguage, isSubscription = $isSubscription"
            )
        Logs.logger.setTag(tag)
            .info("Success: ${AMGUtil.decrypt(context, dataResponse)}")
        Tracking.logApiResult(event, startTime = start, isSuccess = true)
        // Notify the app that the user's target language changed
        val intent = Intent("com.ralvitec.virtualcharacter.app.ACTION_UPDATE_LANGUAGE_USER").apply {
            putExtra("KEY_LANGUAGE_CODE", data.target_language)
            // setPackage limits delivery to receivers in that one package.
            setPackage("com.ralvitec.virtualcharacter.app")
        }
        context.sendBroadcast(intent)
        // onSuccess runs inside the try, so an exception it throws is caught below and also
        // reported through onError.
        onSuccess.invoke()
    } catch (e: ApiException) {
        // ApiException is caught before the generic handler so that its HTTP code reaches
        // tracking.
        Logs.logger.setTag(tag).error("Error HTTP: message = ${e.message}")
        Tracking.logApiResult(
            event,
            startTime = start,
            isSuccess = false,
            responseCode = e.code(),
            message = e.message
        )
        onError.invoke(e)
    } catch (e: Exception) {
        // Rethrowing lets coroutine cancellation keep propagating instead of being reported as a
        // failed request.
        if (e is CancellationException) throw e
        Logs.logger.setTag(tag).error("Error: message = ${e.message}")
        Tracking.logApiResult(event, startTime = start, isSuccess = false, responseCode = null, message = e.message)
        onError.invoke(e)
    }
}

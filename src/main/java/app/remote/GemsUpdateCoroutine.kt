/*
 * Changes the user's gem balance on the server. Mode 0 subtracts amount, and any other mode adds
 * it. run serializes a GemRequest, encrypts it, calls subtractBalance or addBalance through
 * client.retryWithRefreshedToken, and decrypts the reply only to log it. There is no callback and
 * no return value, so the outcome shows only in logs and Tracking.logApiResult.
 */
package app.remote

import com.android.amg.AMGUtil
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.gem.GemRequest
import com.core.adslib.sdk.ads.tracking.event.Tracking
import kotlinx.coroutines.CancellationException
import logging.Logger
import network.ApiException

/**
 * Coroutine class xuly update gems (plus/minus)
 */
class GemsUpdateCoroutine(
    private val mode: Int,
    private val amount: Int,
    private val client: AuthManager,
) {

    suspend fun run() {
        val context = client.context
        val startTime = System.currentTimeMillis()
        // mode 0 = minus, anything else = plus
        val tag = if (mode == 0) "MinusGemsRemote" else "PlusGemsRemote"
        val apiName = if (mode == 0) "minus_gems" else "plus_gems"
        val callIndex = if (mode == 0) 22 else 23
        try {
            Logger.tree.tag(tag)
            Logger.tree.debug("Request $amount")
            val requestModel = GemRequest(amount)
            val requestJson = client.gson.toJson(requestModel)
            val encryptedData = AMGUtil.encrypt(context, requestJson, "")!!
            val dataRequest = DataRequest(encryptedData)
            val responseString = client.retryWithRefreshedToken {
                // For example, mode 0 with amount 5 calls subtractBalance and tracks minus_gems,
                // while mode 2 calls addBalance and tracks plus_gems.
                if (mode == 0) client.apiService.subtractBalance(it, dataRequest) else client.apiService.addBalance(it, dataRequest)
            }
            Logger.tree.tag(tag)
            Logger.tree.debug("Success $amount")
            // The result has no !!, so a null decryption is logged as text and the call still
            // counts as a success.
            val decryptedData = AMGUtil.decrypt(context, responseString)
            Logger.tree.tag(tag)
            Logger.tree.info("Success $amount: $decryptedData")
            Tracking.logApiResult(apiName, startTime, true)

        } catch (e: ApiException) {
            Logger.tree.tag(tag)
            Logger.tree.error("Error HTTP $amount: message = ${e.message}")
            Tracking.logApiResult(apiName, startTime, false, e.code(), e.message)
        } catch (e: Exception) {
            // Cancellation propagates. Every other failure is only logged and tracked and never
            // rethrown, so the caller sees no difference from success.
            if (e is CancellationException) throw e
            Logger.tree.tag(tag)
            Logger.tree.error("Error $amount: message = ${e.message}")
            Tracking.logApiResult(apiName, startTime, false, null, e.message)
        }
    }

}

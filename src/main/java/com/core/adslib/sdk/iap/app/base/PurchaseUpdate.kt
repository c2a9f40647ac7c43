/*
 * Queues IAP responses in a buffered channel for iapResponse collectors; each response goes to one
 * collector, and a failed trySend is ignored.
 */
package com.core.adslib.sdk.iap.app.base

import com.core.adslib.sdk.iap.inapp.model.IAPResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object PurchaseUpdate {
    private val _iapResponse = Channel<IAPResponse>(Channel.BUFFERED)

    val iapResponse: Flow<IAPResponse> = _iapResponse.receiveAsFlow()

    fun setIAPResponse(iapResponse: IAPResponse) {
        runCatching { this._iapResponse.trySend(iapResponse) }
    }
}

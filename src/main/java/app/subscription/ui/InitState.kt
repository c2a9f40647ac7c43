/*
 * Initial subscription state that carries the IAP factory and prints compactly.
 */
package app.subscription.ui

import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory

data class InitState(val iapFactory: IAPFactory) : InitStateBase() {
    override fun toString(): String = "Init(iapFactory=$iapFactory)"
}

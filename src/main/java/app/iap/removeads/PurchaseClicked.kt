/*
 * A Show user action that carries the IAPFactory to buy through.
 */
package app.iap.removeads

import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory

data class PurchaseClicked(
    override val iapFactory: IAPFactory
) : RemoveAdsUserAction.Show(iapFactory)

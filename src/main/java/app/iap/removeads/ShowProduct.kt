/*
 * Remove-ads event carrying the subscription whose price the dialog shows.
 */
package app.iap.removeads

import com.ralvitec.virtualcharacter.app.domain.entity.Subscription

data class ShowProduct(
    val product: Subscription
) : RemoveAdsEvent()

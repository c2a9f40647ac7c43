package com.ralvitec.virtualcharacter.app.domain.entity

import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.qonversion.android.sdk.dto.products.QProduct

/**
 * A subscription as the store screens list it: its product and period, the texts shown for it,
 * the gems it gives and the card's art ([background], [icon]: drawables; [textColor]: a colour).
 */
data class Subscription(
    val qProduct: QProduct?,
    val subscriptionType: SubscriptionType,
    val title: String,
    val title2: String,
    val price: String,
    val pricePerWeek: String,
    val save: String,
    val gems: Int,
    val background: Int,
    val icon: Int,
    val textColor: Int
) {
    /** The gems shown and granted: [gems], as a sale theme sets them. */
    val gemReward: Int get() = gems
}

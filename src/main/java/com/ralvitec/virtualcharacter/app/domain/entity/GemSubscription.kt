package com.ralvitec.virtualcharacter.app.domain.entity

import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.qonversion.android.sdk.dto.products.QProduct

/**
 * A gem pack as the store screens and offers list it: its product and type, price and saving
 * text, and the gems it gives ([gemRewardIAPGemModel], which a doubled offer raises above the
 * pack's [gemRewardNormal]).
 */
data class GemSubscription(
    val qProduct: QProduct?,
    val subscriptionType: SubscriptionType,
    val price: String,
    val save: String,
    val gemRewardIAPGemModel: Int,
    val gemRewardNormal: Int = gemRewardIAPGemModel
) {
    val gemReward: Int get() = gemRewardIAPGemModel

    /** The gems an offer adds to the pack's own. */
    val gemRewardPlus: Int get() = gemReward - gemRewardNormal
}

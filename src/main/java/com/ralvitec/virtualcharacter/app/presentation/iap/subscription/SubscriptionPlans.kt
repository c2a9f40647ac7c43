package com.ralvitec.virtualcharacter.app.presentation.iap.subscription

import app.subscription.ui.SubscriptionState
import com.core.adslib.sdk.iap.inapp.handlers.IAPFactory
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.qonversion.android.sdk.dto.products.QProduct
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription

/* A subscription plan as the subscription page reads it. */

/** The state's plans under the name the page reads them. */
val SubscriptionState.listPlan: List<Subscription> get() = subscriptionList

/** The store product of the plan. */
val Subscription.productDetail: QProduct? get() = qProduct

/** The product's id in the store ("" for a plan the store did not price). */
val QProduct?.id: String get() = this?.qonversionId ?: ""

/** How many months the plan's period lasts: 12 for a year, 1 for a month, 0 for a week. */
fun Subscription.monthQuantity(): Int = when (subscriptionType) {
    SubscriptionType.YEAR, SubscriptionType.YEARLY, SubscriptionType.YEARLY_SALE -> 12
    SubscriptionType.MONTH, SubscriptionType.MONTHLY, SubscriptionType.MONTHLY_SALE -> 1
    else -> 0
}

/** The price's number, without its currency: "59.99" for "$59.99". */
fun Subscription.price(): String = price.filter { it.isDigit() || it == '.' }

/** The price's currency symbol: "$" for "$59.99". */
fun Subscription.currencySymbol(): String = price.filter { !it.isDigit() && it != '.' && it != ',' && !it.isWhitespace() }

/** The price as the store shows it, with its currency. */
fun Subscription.priceTextWithCurrency(): String = price

/** The plan's introductory discount, as the store screens label it (null when it has none). */
fun Subscription.introductoryOfferPriceText(): String? = save.ifEmpty { null }

/** Buys the plan for the signed-out user (-1), as the page's purchases are reported. */
@Suppress("UNUSED_PARAMETER")
fun IAPFactory.subscribe(plan: Subscription, isShowIntroductory: Boolean) =
    purchase(-1, plan.qProduct, plan.subscriptionType, "subscription_screen")

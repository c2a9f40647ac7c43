// Stand-in for the Qonversion SDK: the billing that the app runs with. It sells the products whose ids
// the app names (QUtils), each with a price, and nothing is ever paid: no entitlements, and every
// purchase ends unpaid.
package com.qonversion.android.sdk

import com.android.billingclient.api.ProductDetails
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.products.QProductStoreDetails
import org.json.JSONArray
import org.json.JSONObject

object UnpaidBilling : QBilling {

    /** Subscriptions: id, billing period and price in micros (USD). */
    private val subscriptions = listOf(
        Triple("Q_weekly_vip01", "P1W", 4_990_000L), Triple("Q_weekly_vip02", "P1W", 4_990_000L),
        Triple("Q_monthly_vip01", "P1M", 9_990_000L), Triple("Q_monthly_vip02", "P1M", 9_990_000L),
        Triple("Q_yearly_vip01", "P1Y", 49_990_000L), Triple("Q_yearly_vip02", "P1Y", 49_990_000L)
    )

    /** One-time products: id and price in micros (USD); a gem pack's id ends in its price in cents. */
    private val oneTime = listOf(
        "Q_life_vip01" to 99_990_000L, "Q_life_vip02" to 99_990_000L, "pack_remove_ad" to 2_990_000L
    ) + listOf(49, 149, 399, 999, 2999, 5999).flatMap { cents ->
        listOf("ai_friend_$cents", "ai_lovia_$cents").map { it to cents * 10_000L }
    }

    private val catalogue: List<QProduct> by lazy {
        subscriptions.map { (id, period, micros) ->
            val phase = price(micros).put("billingPeriod", period).put("recurrenceMode", 1)
            val offer = JSONObject().put("basePlanId", id).put("offerIdToken", "$id-base")
                .put("pricingPhases", JSONArray().put(phase)).put("offerTags", JSONArray())
            product(id, id, JSONObject().put("type", "subs").put("subscriptionOfferDetails", JSONArray().put(offer)))
        } + oneTime.map { (id, micros) ->
            product(id, null, JSONObject().put("type", "inapp").put("oneTimePurchaseOfferDetails", price(micros))
                .put("oneTimePurchaseOfferDetailsList", JSONArray().put(price(micros))))
        }
    }

    private fun price(micros: Long): JSONObject = JSONObject()
        .put("priceAmountMicros", micros)
        .put("priceCurrencyCode", "USD")
        .put("formattedPrice", String.format(java.util.Locale.US, "\$%.2f", micros / 1_000_000.0))

    private fun product(id: String, basePlanId: String?, details: JSONObject): QProduct {
        details.put("productId", id).put("title", id).put("name", id).put("description", id)
        // Play Billing builds ProductDetails only from its own JSON, through a constructor it keeps
        // to its package.
        val constructor = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
        constructor.isAccessible = true
        return QProduct(id, id, basePlanId, QProductStoreDetails(constructor.newInstance(details.toString())))
    }

    override fun products(): List<QProduct> = catalogue

    override fun entitlements(): Map<String, QEntitlement> = emptyMap()

    override fun purchase(product: QProduct): Map<String, QEntitlement>? = null
}

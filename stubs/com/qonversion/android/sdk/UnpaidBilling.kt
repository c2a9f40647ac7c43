// Stand-in for the Qonversion SDK: the billing that the app runs with. Its offerings hold the
// products whose ids the app names (QUtils), each with a price, and nothing is ever paid: no
// entitlements, and every purchase ends unpaid.
package com.qonversion.android.sdk

import com.android.billingclient.api.ProductDetails
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.dto.products.QProduct
import com.qonversion.android.sdk.dto.products.QProductStoreDetails
import org.json.JSONArray
import org.json.JSONObject

object UnpaidBilling : QBilling {

    /** A vip code's subscriptions (QUtils.getProductId): id, billing period and price in micros (USD). */
    private fun plans(code: String) = listOf(
        Triple("Q_weekly_$code", "P1W", 4_990_000L), Triple("Q_monthly_$code", "P1M", 9_990_000L),
        Triple("Q_yearly_$code", "P1Y", 49_990_000L)
    )

    /** vip01's one-time products: its gem packs, whose ids end in their price in cents, and remove-ads. */
    private val oneTime = listOf(49, 149, 399, 999, 2999, 5999).map { cents -> "ai_friend_$cents" to cents * 10_000L } +
        ("pack_remove_ad" to 2_990_000L)

    /** The offerings that the app reads (IAPFactory): vip01 at full price, vip02 on sale. */
    private val catalogue: Map<String, List<QProduct>> by lazy {
        mapOf("vip01" to plans("vip01").map(::subscription) + oneTime.map { (id, micros) ->
            product(id, null, JSONObject().put("type", "inapp").put("oneTimePurchaseOfferDetails", price(micros))
                .put("oneTimePurchaseOfferDetailsList", JSONArray().put(price(micros))))
        }, "vip02" to plans("vip02").map(::subscription))
    }

    private fun subscription(plan: Triple<String, String, Long>): QProduct {
        val (id, period, micros) = plan
        val phase = price(micros).put("billingPeriod", period).put("recurrenceMode", 1)
        val offer = JSONObject().put("basePlanId", id).put("offerIdToken", "$id-base")
            .put("pricingPhases", JSONArray().put(phase)).put("offerTags", JSONArray())
        return product(id, id, JSONObject().put("type", "subs").put("subscriptionOfferDetails", JSONArray().put(offer)))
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

    override fun offerings(): Map<String, List<QProduct>> = catalogue

    override fun entitlements(): Map<String, QEntitlement> = emptyMap()

    override fun purchase(product: QProduct): Map<String, QEntitlement>? = null
}

/*
 * Turns each emitted value into screen state, with the branch picked by the kind fixed at
 * construction. For kind 14 the value is a pair whose first element carries the priced products.
 * That branch then writes three view-model holders in turn: plans, gem packs and the remove-ads
 * product. All three are built from the same IAP config and localized context. For kind 15 the
 * value replaces the language list's items in place.
 */
package app.collectors

import android.graphics.Color
import app.chat.OfferViewModel
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.model.IAPModel
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.qonversion.android.sdk.dto.products.QProduct
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import kotlinx.coroutines.flow.FlowCollector

/**
 * A screen's collector by [kind]: 14 builds the store's lists (plans, gem packs, the remove-ads
 * product) from the priced products and the language (OfferViewModel's loader); 15 shows the
 * settings language list; 17 and 18 (the purchase dialogs' language) have no text to relabel.
 */
class UiStateCollector(val target: Any, val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            14 -> {
                val vm = target as OfferViewModel
                // A null product model returns early and leaves all three holders with their
                // earlier values.
                val iap = (value as Pair<*, *>).first as IAPModel? ?: return
                val context = vm.getLocalizedContext()
                val config: IAPConfig = QUtils.getIAPConfig(vm.applicationContext)
                // Yields null when the product is missing, so listOfNotNull drops that plan: with
                // only weekly and yearly products the list holds two entries. Missing prices and
                // savings become empty strings, and every plan also carries the weekly price.
                fun plan(product: QProduct?, type: SubscriptionType, title: Int, price: String?, save: String?) =
                    product?.let {
                        val gems = QUtils.getGemRewardIAPGemModel(config, type)
                        Subscription(it, type, context.getString(title), context.getString(R.string.gems), price ?: "", iap.priceSubscriptionWeekly ?: "", save ?: "", gems, R.drawable.bg_item_subscription, R.drawable.ic_coin, Color.WHITE)
                    }
                // Order is weekly, monthly, yearly; the weekly plan is given an empty saving.
                vm.subscriptionData.value = listOfNotNull(
                    plan(iap.qProductWeekly, SubscriptionType.WEEK, R.string.week, iap.priceSubscriptionWeekly, ""),
                    plan(iap.qProductMonthly, SubscriptionType.MONTH, R.string.monthly, iap.priceSubscriptionMonthly, iap.savePriceMonthlyOfWeek),
                    plan(iap.qProductYearly, SubscriptionType.YEAR, R.string.year, iap.priceSubscriptionYearly, iap.savePriceYearlyOfWeek),
                )
                // Packs with no subscription type are skipped; each kept pack's gem reward is
                // looked up in the config by that type.
                vm.gemSubscriptions.value = iap.listIAPGemModel.mapNotNull { pack ->
                    pack.subscriptionType?.let { GemSubscription(pack.qProduct, it, pack.priceSubscription ?: "", "", QUtils.getGemRewardIAPGemModel(config, it)) }
                }
                // Becomes null when there is no remove-ads product, which clears any earlier one.
                vm.removeAdsProduct.value = iap.qProductRemoveAds?.let {
                    Subscription(it, SubscriptionType.REMOVE_ADS, "", "", iap.priceSubRemoveAds ?: "", "", "", 0, R.drawable.bg_item_subscription_2, R.drawable.ic_coin, Color.WHITE)
                }
            }
            // If the list has no adapter yet, the update is skipped.
            15 -> {
                val fragment = target as LanguageFragment
                (fragment.binding.rcv.adapter as GroupieAdapter?)?.update(value as Collection<Item<*>>)
            }
            else -> Unit
        }
    }
}

package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.iap.IapIntents
import app.iap.IapRequestCodes
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM

/** The placements the first-purchase dialogs report their IAP events under. */
object UMPKey {
    const val IAP_INTRO = "iap_intro"
}

/** The names the first-purchase dialogs report themselves by. */
object TrackingKey {
    const val IAP_FIRST_PURCHASE = "iap_first_purchase"
}

/** A tap on a sale dialog's buy button. */
object IAPEvent {
    fun trackClickIAPV2(key: String) =
        Tracking.logIAP(Tracking.EVENT_IAP_CLICK, bundleOf(Tracking.PARAM_NONSCREEN_NAME to key))
}

fun trackPurchase(placement: String, key: String, isPremiumUser: Boolean) = Tracking.logIAP(
    Tracking.EVENT_IAP_CLICK,
    bundleOf(Tracking.PARAM_PLACEMENT to placement, Tracking.PARAM_NONSCREEN_NAME to key, Tracking.PARAM_IS_PREMIUM_USER to isPremiumUser)
)

/** Reports the close tap with the time the dialog was shown, then runs [onClosed]. */
fun trackClose(placement: String, key: String, isPremiumUser: Boolean, viewTime: Long, onClosed: () -> Unit) {
    Tracking.logIAP(
        Tracking.EVENT_IAP_CLOSE,
        bundleOf(Tracking.PARAM_PLACEMENT to placement, Tracking.PARAM_NONSCREEN_NAME to key, Tracking.PARAM_IS_PREMIUM_USER to isPremiumUser, "view_time" to viewTime)
    )
    onClosed()
}

fun PromotionDialogVM.updatePurchaseFlowType(type: String) {
    PurchaseAction.flowType = type
}

fun PromotionDialogVM.updatePurchaseFlowPlacement(placement: String) {
    PurchaseAction.flowPlacement = placement
}

/**
 * A sale dialog's buy: opens the store on the page of its flow (the sale's packs), reported as an
 * IAP show with the flow's type and placement that the dialog set last.
 */
object PurchaseAction {
    enum class Flow(val page: IapRequestCodes) { PROMOTION(IapRequestCodes.SALE_OFF) }
    enum class Placement(val key: String) { IAP_INTRO(UMPKey.IAP_INTRO) }

    var flowType: String? = null
    var flowPlacement: String? = null

    fun trigger(fragment: Fragment, flow: Flow, placement: Placement, showLoading: Boolean) {
        val activity = fragment.requireActivity()
        if (showLoading && activity is BaseMainActivity<*>) activity.showLoadingDialog()
        Tracking.logIAP(
            Tracking.EVENT_IAP_SHOW,
            bundleOf(
                Tracking.PARAM_PLACEMENT to (flowPlacement ?: placement.key),
                Tracking.PARAM_SHOW_TYPE to Tracking.VALUE_SHOW_TYPE_SHOP,
                Tracking.PARAM_TRIGGER_TYPE to flowType
            )
        )
        activity.startActivity(IapIntents.createIntent(activity, flow.page))
    }
}

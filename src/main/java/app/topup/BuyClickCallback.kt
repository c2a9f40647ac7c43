package app.topup

import com.core.adslib.sdk.iap.app.base.BaseAppUI
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment
import com.ralvitec.virtualcharacter.app.topup.GemPurchaseEvent

/** A gem pack's tap on the top-up page: the pack is bought through the activity's store engine. */
class BuyClickCallback(private val fragment: TopUpFragment) : (GemSubscription) -> Unit {
    override fun invoke(subscription: GemSubscription) {
        (fragment.requireActivity() as? BaseAppUI)?.iapFactory?.let { factory ->
            fragment.viewModel.onEvent(GemPurchaseEvent(factory, subscription, "top_up"))
        }
    }
}

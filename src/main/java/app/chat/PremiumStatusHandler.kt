/*
 * Acts on premium status according to variant. Variant 0 copies the sale helper's current sale
 * state into holidaySaleFlag. Any other variant passes the application context and the localized
 * premium-active string to i_2.A.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.R
import com.facebook.appevents.i_2
import kotlinx.coroutines.CoroutineScope

private class PremiumStatusHandler(
    private val variant: Int,
    private val viewModel: OfferViewModel,
) {
    operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val state = viewModel.saleHelper.currentSaleState()
                viewModel.holidaySaleFlag.value = state
            }

            else -> i_2.A(
                viewModel.applicationContext,
                viewModel.getLocalizedContext().getString(R.string.toast_premium_active),
            )
        }
    }
}

/** A plan bought with no gems: the premium-active toast (variant 1), as PurchaseFlowCoroutine resolves the offer. */
fun OfferViewModel.resolveOfferSubscription() = PremiumStatusHandler(1, this)(scope)

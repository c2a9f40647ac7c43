/*
 * Collects flow values for the remove-ads dialog: mode 0 reads them as RemoveAdsEvent, any other
 * mode as ViewState, and an unexpected subtype throws NoWhenBranchMatchedException.
 */
package app.iap.removeads

import app.databinding.DialogRemoveAdsBinding
import app.ui.bottomsheet.PurchaseSuccess
import app.ui.bottomsheet.ViewState
import app.ui.bottomsheet.ViewStateDefault
import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds
import kotlinx.coroutines.flow.FlowCollector

class RemoveAdsStateCollector(val dialog: DialogRemoveAds, val mode: Int) : FlowCollector<Any> {
	override suspend fun emit(value: Any) {
		when (mode) {
			0 -> {
				val event = value as RemoveAdsEvent
				if (event is LoadingEvent) {
					// The loading dialog only appears when the host is a BaseMainActivity;
					// otherwise a LoadingEvent does nothing.
					if (dialog.activity is BaseMainActivity<*>) {
						val activity = dialog.activity as BaseMainActivity<*>
						activity.showLoadingDialog()
					}
				} else if (event is ShowProduct) {
					val product = event.product
					val binding = dialog.binding as DialogRemoveAdsBinding
					// Only the price text changes here; the dialog stays open.
					binding.txtPrice.text = product.price
				} else if (event is CloseEvent) {
					dialog.dismissDialog()
				} else {
					// LoadedEvent, like CloseEvent, closes the dialog.
					if (event !is LoadedEvent) {
						throw NoWhenBranchMatchedException()
					}
					dialog.dismissDialog()
				}
			}
			else -> {
				val state = value as ViewState
				// Both ViewStateDefault and PurchaseSuccess close the dialog.
				if (state == ViewStateDefault) {
					dialog.dismissDialog()
				} else {
					if (state !is PurchaseSuccess) {
						throw NoWhenBranchMatchedException()
					}
					dialog.dismissDialog()
				}
			}
		}
	}
}

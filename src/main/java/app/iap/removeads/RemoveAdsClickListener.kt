/*
 * Handles taps in the remove-ads dialog: modes 0 and 1 send PurchaseClicked to the dialog's view
 * model, and any other mode sends RemoveAdsCloseAction and then dismisses.
 */
package app.iap.removeads

import android.view.View
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.RemoveAdsDialogVM
import com.core.adslib.sdk.iap.app.base.BaseAppUI

class RemoveAdsClickListener(val dialog: DialogRemoveAds, val mode: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when (mode) {
			0 -> {
				// The host activity must be a BaseAppUI with a non-null iapFactory; otherwise the
				// cast or the !! throws.
				val iapFactory = (dialog.requireActivity() as BaseAppUI).iapFactory
				val viewModel = dialog.viewModel
				viewModel.onEvent(PurchaseClicked(iapFactory!!))
			}
			1 -> {
				val iapFactory = (dialog.requireActivity() as BaseAppUI).iapFactory
				val viewModel = dialog.viewModel
				viewModel.onEvent(PurchaseClicked(iapFactory!!))
			}
			else -> {
				(dialog.viewModel).onEvent(RemoveAdsCloseAction)
				dialog.dismissDialog()
			}
		}
	}
}

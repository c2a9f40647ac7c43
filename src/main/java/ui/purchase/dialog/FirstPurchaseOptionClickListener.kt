/*
 * Handles two clicks on the option-2 first-purchase dialog, chosen by kind, and sends each as an
 * event to the dialog's PromotionDialogVM. Kind 0 forwards the pending action with the activity's
 * IAP factory and the source label, and it does nothing when no action is pending. Any other kind
 * sends an event carrying true and closes the dialog.
 */
package ui.purchase.dialog

import android.view.View
import app.promotion.AppComponentImpl
import app.promotion.OtherOnboardFragmentComponent
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first.DialogFirstPurchaseOption2
import com.core.adslib.sdk.iap.app.base.BaseAppUI

class FirstPurchaseOptionClickListener(
    private val dialog: DialogFirstPurchaseOption2,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val pending = dialog.pendingAction
                if (pending != null) {
                    // The host activity must be a BaseAppUI whose iapFactory is non-null;
                    // otherwise the cast or the !! below throws.
                    val activity = dialog.requireActivity() as BaseAppUI
                    val iapFactory = activity.iapFactory
                    val viewModel = dialog.viewModel.value as PromotionDialogVM
                    viewModel.onEvent(AppComponentImpl(pending, iapFactory!!, "DialogFirstPurchaseOption2"))
                }
            }
            else -> {
                val viewModel = dialog.viewModel.value as PromotionDialogVM
                viewModel.onEvent(OtherOnboardFragmentComponent(true))
                dialog.dismissDialog()
            }
        }
    }
}

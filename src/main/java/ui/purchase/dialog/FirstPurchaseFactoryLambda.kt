/*
 * Returns the host activity's default view model factory; requireActivity throws if the dialog is
 * detached.
 */
package ui.purchase.dialog

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first.DialogFirstPurchase

class FirstPurchaseFactoryLambda(
    private val dialog: DialogFirstPurchase,
) : () -> Any {
    override fun invoke(): Any = dialog.requireActivity().defaultViewModelProviderFactory
}

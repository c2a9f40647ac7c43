/*
 * Returns the host activity's default view model factory; requireActivity throws if the dialog is
 * not attached.
 */
package ui.purchase.dialog

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first.DialogFirstPurchaseOption2

class Option2FactoryLambda(
    private val dialog: DialogFirstPurchaseOption2,
) : () -> Any {
    override fun invoke(): Any = dialog.requireActivity().defaultViewModelProviderFactory
}

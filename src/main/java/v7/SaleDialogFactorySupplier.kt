/*
 * Supplies the hosting activity's default view-model factory for the limited-offer sale dialog
 * through the ClickCallback interface.
 */
package v7

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1.DialogLimitOfferSale
import com.ralvitec.virtualcharacter.app.util.ClickCallback

class SaleDialogFactorySupplier(
    val dialog : DialogLimitOfferSale
) : ClickCallback {
    override fun invoke(): Any {
        return dialog.requireActivity().defaultViewModelProviderFactory
    }
}

/*
 * Supplies one of the hosting activity's view-model inputs through ClickCallback, chosen by
 * action: 0 gives the ViewModelStore, and any other value gives the default CreationExtras.
 */
package v7

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1.DialogLimitOfferSale
import com.ralvitec.virtualcharacter.app.util.ClickCallback

class SaleDialogViewModelSupplier(
    val dialog: DialogLimitOfferSale,
    val action : Int
) : ClickCallback {
    override fun invoke(): Any {
        return when(action) {
            0 -> dialog.requireActivity().viewModelStore
            else -> dialog.requireActivity().defaultViewModelCreationExtras
        }
    }
}

/*
 * Supplies part of the special-for-you sale dialog's host activity ViewModel setup: its
 * ViewModelStore when kind is 0, otherwise, such as kind 1, its default creation extras.
 */
package dialog.holiday

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSpecialForYouSale

class DialogSpecialForYouSaleStoreLambda(
    val sale: DialogSpecialForYouSale,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> sale.requireActivity().viewModelStore
            else -> sale.requireActivity().defaultViewModelCreationExtras
        }
}

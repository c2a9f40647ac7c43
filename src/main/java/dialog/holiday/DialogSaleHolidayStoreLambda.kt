/*
 * Supplies part of the holiday sale dialog's host activity ViewModel setup: its ViewModelStore
 * when kind is 0, otherwise, such as kind 1, its default creation extras.
 */
package dialog.holiday

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSaleHoliday

class DialogSaleHolidayStoreLambda(
    val holiday: DialogSaleHoliday,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> holiday.requireActivity().viewModelStore
            else -> holiday.requireActivity().defaultViewModelCreationExtras
        }
}

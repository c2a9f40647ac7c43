/*
 * Returns, on each call, the default ViewModel factory of the activity hosting the holiday sale
 * dialog.
 */
package dialog.holiday

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSaleHoliday

class DialogSaleHolidayFactoryLambda(
    val holiday: DialogSaleHoliday,
) : () -> Any {
    override fun invoke(): Any = holiday.requireActivity().defaultViewModelProviderFactory
}

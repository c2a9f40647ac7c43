/*
 * Returns, on each call, the default ViewModel factory of the activity hosting the special-for-you
 * sale dialog.
 */
package dialog.holiday

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday.DialogSpecialForYouSale

class DialogSpecialForYouSaleFactoryLambda(
    val sale: DialogSpecialForYouSale,
) : () -> Any {
    override fun invoke(): Any = sale.requireActivity().defaultViewModelProviderFactory
}

/*
 * Returns the host activity's default ViewModel factory. requireActivity throws when the dialog is
 * not attached.
 */
package talmevik

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option2.DialogTalmeVik

internal class ActivityViewModelFactoryLambda(
    private val dialog: DialogTalmeVik
) : () -> Any? {
    override fun invoke(): Any? {
        return dialog.requireActivity().defaultViewModelProviderFactory
    }
}

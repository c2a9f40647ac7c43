/*
 * Picks a value from the host activity by kind: 0 returns its ViewModelStore, and any other value
 * returns its default creation extras; requireActivity throws when the dialog is detached.
 */
package ui.purchase.dialog

import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first.DialogFirstPurchaseOption2

class Option2StoreLambda(
    private val dialog: DialogFirstPurchaseOption2,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> dialog.requireActivity().viewModelStore
        else -> dialog.requireActivity().defaultViewModelCreationExtras
    }
}

/*
 * Handles both buttons of the delete-account dialog, chosen by kind. Kind 0 logs the cancel click
 * and closes the dialog. Any other value logs the delete click, calls the view model's delete with
 * the host activity, then closes the dialog. Delete runs before dismiss while the dialog is still
 * attached, since requireActivity throws when it is detached.
 */
package ui.deleteaccount

import android.view.View
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountDialog
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountViewModel
import com.core.adslib.sdk.ads.tracking.event.Tracking

class DeleteAccountClickListener(
    private val dialog: DeleteAccountDialog,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Tracking.logClickButton("cancel_delete_account")
                dialog.dismiss()
            }
            else -> {
                Tracking.logClickButton("delete_account")
                dialog.viewModel
                    .delete(dialog.requireActivity())
                dialog.dismiss()
            }
        }
    }
}

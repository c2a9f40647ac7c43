/*
 * Handles both logout dialog buttons, chosen by kind. Kind 0 logs a cancel click and closes the
 * dialog. Any other value logs a logout click, asks the dialog's view model to log out with the
 * host activity, and then closes the dialog.
 */
package dialog.logout

import android.view.View
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutDialog

class LogoutClickListener(
    val dialog: LogoutDialog,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                Tracking.logClickButton("cancel_logout")
                dialog.dismiss()
            }

            else -> {
                Tracking.logClickButton("logout")
                dialog.viewModel.logout(dialog.requireActivity())
                dialog.dismiss()
            }
        }
    }
}

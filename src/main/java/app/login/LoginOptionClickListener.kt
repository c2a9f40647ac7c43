/*
 * Turns a click on one of the login dialog's options into a tracking log entry and a matching
 * view-model event, with the option chosen by the constructor index.
 */
package app.login

import android.view.View
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.core.adslib.sdk.ads.tracking.event.Tracking

class LoginOptionClickListener(
    private val dialog: LoginChatDialog,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                Tracking.logClickButton("login_google")
                // requireActivity throws if the dialog is not attached to an activity when the
                // click arrives.
                dialog.viewModel.onEvent(ClickLoginGoogleEvent(dialog.requireActivity()))
            }
            1 -> {
                Tracking.logClickButton("login_guest")
                dialog.viewModel.onEvent(GuestLoginEvent)
            }
            else -> {
                Tracking.logClickButton("confirm_18_years_old")
                dialog.viewModel.onEvent(AdultConfirmEvent)
            }
        }
    }
}

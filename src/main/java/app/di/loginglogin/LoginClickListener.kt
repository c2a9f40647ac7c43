/*
 * Turns a tap on a login dialog button into a view model event picked by a fixed type code.
 */
package app.di.loginglogin

import android.view.View
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog

class LoginClickListener(
    private val dialog: LoginGoogleDialog,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            // Type 0 sends a Google sign-in event with the host activity; other types send
            // LoginClickAction.
            0 -> dialog.viewModel.onEvent(ClickLoginGoogle(dialog.requireActivity()))
            else -> dialog.viewModel.onEvent(LoginClickAction)
        }
    }
}

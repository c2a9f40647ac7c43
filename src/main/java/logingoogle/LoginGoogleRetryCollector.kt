/*
 * Applies values from the retry dialog's flows to its views. Each collector serves one flow, and
 * kind picks how every emitted value is handled: refreshing a label, toggling the loading view, or
 * carrying out a view model command.
 */
package logingoogle

import app.helpers.LanguageManager
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryDialog
import com.facebook.appevents.i_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Thu thập các luồng của [LoginGoogleRetryDialog].
 *
 * kind: 0 = ngôn ngữ, 1 = trạng thái đang tải, còn lại = lệnh từ VM.
 */
class LoginGoogleRetryCollector(
    private val dialog: LoginGoogleRetryDialog,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // The emitted value is ignored, and the label is read again through a
                // locale-attached context so it follows the current language.
                dialog.binding.tvLoginGoogle.text = LanguageManager.attachLocale(context= dialog.requireContext()).getString(R.string.txt_login_google)
            }

            1 -> {
                val isLoading = value as Boolean
                ViewHelper.setGoneIf(dialog.binding.loading, !isLoading)
            }

            else -> {
                // A value that is not a LoginGoogleRetryCommand makes this cast throw
                // ClassCastException.
                when (val command = value as LoginGoogleRetryCommand) {
                    RecreateActivityCommand -> {
                        // A successful login restarts the host activity first and then closes this
                        // dialog.
                        dialog.requireActivity().recreate()
                        dialog.dismissDialog()
                    }

                    is ShowErrorCommand -> {
                        i_2.C(dialog, command.message.toString())
                    }
                }
            }
        }
    }
}

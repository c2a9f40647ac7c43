/*
 * Makes a clickable span for the login policy text. Index 0 opens one fixed legal page through
 * ActivityNavigator.openUrl, and any other index opens a second page. Both branches draw the span
 * with underline and fake bold on top of ClickableSpan's default link styling.
 */
package app.login

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.helpers.ActivityNavigator
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog

class PolicyLinkSpan(private val dialog: LoginChatDialog, private val index: Int) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (index) {
            // requireContext throws if the dialog is no longer attached when the link is tapped.
            0 -> ActivityNavigator.openUrl(
                dialog.requireContext(),
                "https://legal.example/privacy/home"
            )

            else -> ActivityNavigator.openUrl(
                dialog.requireContext(),
                "https://legal.example/user-policy/home"
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (index) {
            0 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.isFakeBoldText = true
            }

            else -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                ds.isFakeBoldText = true
            }
        }
    }
}

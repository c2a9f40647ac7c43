/*
 * Clickable span for the login policy text. It opens one of two policy web pages in the dialog's
 * context, picked by type code, and draws as underlined fake-bold link text.
 */
package app.di.loginglogin

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.helpers.ActivityNavigator
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog

class PolicyLinkSpan(
    private val dialog: LoginGoogleDialog,
    private val type: Int,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        when (type) {
            // LoginStateCollector puts type 0 on the privacy text; every other type opens the
            // second page.
            0 -> ActivityNavigator.openUrl(dialog.requireContext(), "https://policies.example/app-info/home")
            else -> ActivityNavigator.openUrl(dialog.requireContext(), "https://policies.example/user-policy/home")
        }
    }

    override fun updateDrawState(ds: TextPaint) = when (type) {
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

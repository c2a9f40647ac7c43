/*
 * Applies each value from a view model flow to the login dialog's views, with the constructor's
 * type code telling which stream it reads. Code 0 takes a Language and rewrites all texts,
 * including the policy line with two tappable links. Codes 1 and 2 take Booleans for the loading
 * view and the age checkbox icon. Any other code takes LoginUiEvent values that dismiss the
 * dialog, show a message or shake the age row. A value of the wrong type for the code throws a
 * ClassCastException at the cast.
 */
package app.di.loginglogin

import android.animation.ObjectAnimator
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import app.helpers.LanguageManager
import app.splash.AnimatorEndListener
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog
import com.facebook.appevents.i_2
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(
    private val dialog: LoginGoogleDialog,
    private val type: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // The Language value is only cast, not read; the strings come from the context
                // below.
                value as Language
                // Texts are read from a context localized to the selected language.
                val context = LanguageManager.attachLocale(dialog.requireContext())
                dialog.binding.tvWelcome.text =
                    context.getString(R.string.txt_welcome_to_app_name, context.getString(R.string.app_name))
                dialog.binding.tvLoginGoogle.text = context.getString(R.string.txt_login_google)
                dialog.binding.tvConfirmAge.text = context.getString(R.string.txt_confirm_18_years_old)
                runCatching {
                    val fullText = context.getString(R.string.txt_full_policy_login)
                    val termsText = context.getString(R.string.txt_sub_policy_login_term_of_service)
                    val privacyText = context.getString(R.string.txt_sub_policy_login_privacy_policy)
                    val spannable = SpannableString(fullText)
                    // LoginStateCollector attaches type 1 to the terms text and type 0 to the
                    // privacy text.
                    val termsSpan = PolicyLinkSpan(dialog, 1)
                    val privacySpan = PolicyLinkSpan(dialog, 0)
                    // If a sub-text is missing from the full text, indexOf gives -1 and setSpan
                    // throws; runCatching swallows that, so the policy view keeps its old text
                    // while the texts above stay updated.
                    val termsStart = fullText.indexOf(termsText)
                    spannable.setSpan(termsSpan, termsStart, termsText.length + termsStart, 33)
                    val privacyStart = fullText.indexOf(privacyText)
                    spannable.setSpan(privacySpan, privacyStart, privacyText.length + privacyStart, 33)
                    val policyView = dialog.binding.tvPolicy
                    policyView.text = spannable
                    policyView.movementMethod = LinkMovementMethod.getInstance()
                    // A zero color leaves no visible highlight behind a tapped link.
                    policyView.highlightColor = 0
                }
            }

            1 -> {
                val isLoading = value as Boolean
                // The flag is inverted, so the gone condition holds exactly when loading is false.
                ViewHelper.setGoneIf(dialog.binding.loading, !isLoading)
            }

            2 -> if (value as Boolean) {
                dialog.binding.ivConfirmAge.setImageResource(R.drawable.ic_selected_20dp)
            } else {
                dialog.binding.ivConfirmAge.setImageResource(R.drawable.ic_select_20dp)
            }

            else -> when (val event = value as LoginUiEvent) {
                DismissDialog -> dialog.dismiss()
                is ShowMessage -> i_2.C(dialog, event.message.toString())
                ShakeConfirmation -> if (dialog.shakeAnimator == null) {
                    // Shakes the confirmation row; no new shake starts while an animator is kept on the dialog.
                    val animator = ObjectAnimator.ofFloat(
                        dialog.binding.layoutConfirmAge,
                        "translationX",
                        0.0f, 50.0f, -50.0f, 35.0f, -35.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f,
                    )
                    animator.duration = 500L
                    animator.addListener(AnimatorEndListener(dialog, 2))
                    animator.start()
                    dialog.shakeAnimator = animator
                }
            }
        }
    }
}

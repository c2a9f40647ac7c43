/*
 * Applies values from several login-dialog flows to the dialog's views, and the constructor index
 * says which flow this instance collects and so what each value is cast to. Index 0 takes a
 * Language and refills the texts, 1 a loading flag, 2 an adult flag, and any other index a
 * LoginUiCommand that closes the dialog, reports an error or shakes the age row. A value of the
 * wrong type for its index fails the cast with a ClassCastException.
 */
package app.login

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import app.helpers.LanguageManager
import app.splash.AnimatorEndListener
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import kotlinx.coroutines.flow.FlowCollector

class LoginStateCollector(
    private val dialog: LoginChatDialog,
    private val index: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (index) {
            0 -> {
                // The language value is only cast and is never read; the texts come from the
                // context returned by LanguageManager.attachLocale.
                val language = value as Language
                val localizedContext = LanguageManager.attachLocale(dialog.requireContext())
                // The app name fills the format argument of the welcome string.
                dialog.binding.tvWelcome.text =
                    localizedContext.getString(R.string.txt_welcome_to_app_name, localizedContext.getString(R.string.app_name))
                dialog.binding.tvLoginGoogle.text = localizedContext.getString(R.string.txt_login_google)
                dialog.binding.tvLoginGuest.text = localizedContext.getString(R.string.txt_login_guest_mode)
                dialog.binding.tvConfirmAge.text = localizedContext.getString(R.string.txt_confirm_18_years_old)

                // Anything thrown while building the policy text goes to ViewHelper.toFailure, and
                // tvPolicy then keeps its previous text because it is assigned only at the end of
                // the block.
                try {
                    val fullText = localizedContext.getString(R.string.txt_full_policy_login)
                    val subTextPrivacy =
                        localizedContext.getString(R.string.txt_sub_policy_login_term_of_service)
                    val subTextPolicy =
                        localizedContext.getString(R.string.txt_sub_policy_login_privacy_policy)
                    val spannable = SpannableString(fullText)
                    // The index chooses which fixed page each span opens in PolicyLinkSpan.
                    val privacyClick = PolicyLinkSpan(dialog, index = 1)
                    val policyClick = PolicyLinkSpan(dialog, index = 0)
                    // indexOf finds the first match, and setSpan ends are exclusive: a
                    // 16-character sub-text starting at 10 covers 10 to 26. If the sub-text is
                    // absent, the start is -1, setSpan throws, and the catch below takes over.
                    val indexPrivacyStart = fullText.indexOf(subTextPrivacy)
                    spannable.setSpan(
                        privacyClick,
                        indexPrivacyStart,
                        indexPrivacyStart + subTextPrivacy.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    val indexPolicyStart = fullText.indexOf(subTextPolicy)
                    spannable.setSpan(
                        policyClick,
                        indexPolicyStart,
                        indexPolicyStart + subTextPolicy.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    dialog.binding.tvPolicy.run {
                        text = spannable
                        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the
                        // transparent highlight hides the press colour.
                        movementMethod = LinkMovementMethod.getInstance()
                        highlightColor = Color.TRANSPARENT
                    }
                } catch (e: Throwable) {
                    ViewHelper.toFailure(e)
                }
            }

            1 -> {
                val isLoading = value as Boolean
                // The flag is negated before it is passed to ViewHelper.setGoneIf, so the
                // condition handed over is "not loading".
                ViewHelper.setGoneIf(dialog.binding.loading, !isLoading)
            }

            2 -> {
                val isAdult = value as Boolean
                // The age row's icon shows the selected or unselected state.
                if (isAdult) {
                    dialog.binding.ivConfirmAge.setImageResource(R.drawable.ic_selected_20dp)
                } else {
                    dialog.binding.ivConfirmAge.setImageResource(R.drawable.ic_select_20dp)
                }
            }

            else -> {
                val command = value as LoginUiCommand
                when (command) {
                    // A successful login and IdleState both close the dialog.
                    LoginSuccessCommand -> dialog.dismissDialog()
                    IdleState -> dialog.dismissDialog()
                    is ShowErrorCommand -> {
                        // If the message is null, Kotlin's toString passes the text "null".
                        com.facebook.appevents.i_2.C(
                            dialog,
                            command.message.toString()
                        )
                    }

                    ConfirmAgeCommand -> {
                        // Shake the age confirmation row once; a running animation is not restarted
                        if (dialog.animator == null) {
                            // The row moves through offsets of 50, 35, 15 and 6 pixels each way,
                            // getting smaller each time, and ends at 0 so it comes back to its
                            // place.
                            val animator = ObjectAnimator.ofFloat(
                                dialog.binding.layoutConfirmAge,
                                "translationX",
                                0f,
                                50f,
                                -50f,
                                35f,
                                -35f,
                                15f,
                                -15f,
                                6f,
                                -6f,
                                0f
                            )
                            animator.duration = 500L
                            animator.addListener(AnimatorEndListener(dialog, 1))
                            animator.start()
                            // Storing the animator is what the null check above reads on the next
                            // ConfirmAgeCommand.
                            dialog.animator = animator
                        }
                    }
                }
            }
        }
    }
}

/** The dialog closes as BaseDialogFragment.dismissDialog closes the other dialogs. */
private fun LoginChatDialog.dismissDialog() = dismiss()

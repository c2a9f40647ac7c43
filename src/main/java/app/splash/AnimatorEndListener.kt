package app.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog

/**
 * The end of a login dialog's shake of the age confirmation, by [kind] (1 the chat's login dialog,
 * 2 the daily task's): the dialog drops its animator, so a new shake may start.
 */
class AnimatorEndListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            1 -> (target as LoginChatDialog).animator = null
            else -> (target as LoginGoogleDialog).shakeAnimator = null
        }
    }
}

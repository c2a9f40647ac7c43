/*
 * Runs one of three suspend actions, picked by the kind fixed at construction, with target cast to
 * the type that action expects. Kind 1 ignores the value and builds a reward toast from flag and
 * rewardAmount. Every other kind reads the value as a Boolean login result and acts only when it
 * is true.
 */
package logingoogle

import app.chat.RewardRepositoryImpl
import app.di.loginglogin.LoadingEvent
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleVM
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM
import com.facebook.appevents.i_2

// Bodies of suspend lambdas: 0 and 2 react to the login state, 1 shows the daily reward toast.
internal class LoginGoogleCoroutine(
    private val kind: Int,
    private val flag: Boolean,
    private val rewardAmount: Int,
    private val target: Any,
) {
    suspend fun run(value: Any?) {
        when (kind) {
            0 -> { // LoginGoogleRetryVM
                val loggedIn = value as Boolean
                val vm = target as LoginGoogleRetryVM
                // A false value does nothing here.
                if (loggedIn) vm._command.send(RecreateActivityCommand)
            }
            1 -> { // RewardRepositoryImpl
                val repo = target as RewardRepositoryImpl
                // flag picks the doubled-reward string, and rewardAmount fills its format
                // argument; with an amount of 5, for example, the x2 text is formatted with 5.
                val message = if (flag) {
                    repo.appContext.getString(R.string.toast_rewarded_daily_x2, rewardAmount)
                } else {
                    repo.appContext.getString(R.string.toast_rewarded_daily, rewardAmount)
                }
                i_2.A(repo.context, message)
            }
            else -> { // LoginGoogleVM
                val loggedIn = value as Boolean
                val vm = target as LoginGoogleVM
                if (loggedIn) {
                    // The preference is written before LoadingEvent is sent, so whatever handles
                    // that command already reads the flag as false.
                    vm.rxPreferences.getPreferences().edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false).apply()
                    vm._command.send(LoadingEvent)
                }
            }
        }
    }
}

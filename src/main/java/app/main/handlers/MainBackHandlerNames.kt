package app.main.handlers

import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity

/** What the new login (MainBackHandler kind 0) runs once it is done: callback.LoginCallback, nothing. */
typealias CompletionAction = callback.LoginCallback

/** The activity's user and gem repositories, under the name MainBackHandler's login reads them. */
val MainActivity.loginUC get() = walletRepositories

/** Back from a chat without the purchase screen: up to the screen the chat was opened from. */
@Suppress("UNUSED_PARAMETER")
class GemUnlockCommand(private val activity: MainActivity, kind: Int) : () -> Unit {
    override fun invoke() {
        activity.navController.navigateUp()
    }
}

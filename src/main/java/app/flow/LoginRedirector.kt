/*
 * Logs the user out and restarts at the splash screen: the stored token is cleared on the IO
 * dispatcher first, and only then is the splash launched on the main thread.
 */
package app.flow

import android.app.Activity
import android.content.Context
import app.chat.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginRedirector(
    val context: Context,
    val userLoginRepository: UserSessionManager,
) {

    suspend fun restartToSplash(activity: Activity) {
        withContext(Dispatchers.IO) {
            MultiTaskSuspendLambda(0, this@LoginRedirector).run(this)
        }
        withContext(Dispatchers.Main) {
            VideoSaveSuspendLambda(0, null, activity, this@LoginRedirector).run(this)
        }
    }
}

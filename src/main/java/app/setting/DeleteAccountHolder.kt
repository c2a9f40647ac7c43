package app.setting

import android.app.Activity
import android.content.Context
import app.chat.ApiRequestContinuation
import app.chat.ChatRepositoryImpl
import app.flow.LoginRedirector
import app.foryou.ForYouSuspendAction
import app.repository.UserRepository

/**
 * Deletes the signed-in account: the server's user/delete, then the local cache is cleared and, as
 * on logout, the token goes and the app restarts at the welcome screen.
 */
class DeleteAccountHolder(val context: Context, val userRepository: UserRepository) {
    suspend operator fun invoke(activity: Activity) {
        val repository = userRepository as ChatRepositoryImpl
        ApiRequestContinuation().deleteAccount(repository.remoteDataSource, ForYouSuspendAction(2, repository, null))
        LoginRedirector(context, repository.userLoginRepository).restartToSplash(activity)
    }
}

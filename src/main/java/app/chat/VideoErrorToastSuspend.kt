/*
 * Handles two video-generation side effects for the chat repository. It starts a background API
 * request on the remote data source's scope, and it shows a long error toast whose text comes from
 * a context passed through LanguageManager.attachLocale.
 */
package app.chat

import android.widget.Toast
import app.foryou.ForYouSuspendAction
import app.helpers.LanguageManager
import com.bumptech.glide.f_2
import com.ralvitec.virtualcharacter.app.R
import kotlinx.coroutines.launch

class VideoErrorToastSuspend(private val repository: ChatRepositoryImpl) {

    suspend fun launchApiRequest() {
        val authManager = this.repository.remoteDataSource
        val continuation = RiskScoreRequestContinuation(authManager, ForYouSuspendAction(2, this.repository, null), null)
        // launch returns at once, so this function does not wait for the request to finish.
        authManager.scope.launch(block = continuation)
    }

    fun showErrorToast() {
        val langCode = LanguageManager.currentLanguage
        val getAppContext1 = this.repository.appContext
        val context = LanguageManager.attachLocale(getAppContext1)
        val getAppContext2 = this.repository.appContext
        val errorMsg = context.getString(R.string.toast_error_gen_video)

        // The previous toast held in the shared field f_2.e is cancelled and replaced, so repeated
        // errors show only one toast at a time.
        f_2.e?.cancel()
        f_2.e = null

        val toast = Toast.makeText(getAppContext2, errorMsg, 1)
        f_2.e = toast

        toast?.show()
    }
}

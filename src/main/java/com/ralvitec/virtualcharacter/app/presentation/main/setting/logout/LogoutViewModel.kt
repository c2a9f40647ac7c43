/*
 * Logs out by asking the injected redirector to restart the given activity toward the splash
 * screen, on a coroutine rather than the calling thread.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting.logout

import android.app.Activity
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.flow.LoginRedirector
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@HiltViewModel
class LogoutViewModel @Inject constructor(val logoutUC: LoginRedirector) :
    BaseViewModel() {

    fun logout(activity: Activity) {
        // Launched in GlobalScope, so the restart goes ahead even if this view model is cleared
        // first.
        GlobalScope.launch {
            logoutUC.restartToSplash(activity)
        }
    }
}

/*
 * Hands out SplashActivity's default ViewModel provider factory on every ClickCallback invoke.
 */
package app.coroutines

import callbacks.ClickCallback
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity

class SplashViewModelFactory(
    val activity: SplashActivity,
) : ClickCallback {
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}

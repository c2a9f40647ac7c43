/*
 * Returns SplashActivity's ViewModelStore for kind 0 and its default creation extras for every
 * other kind.
 */
package app.coroutines

import callbacks.ClickCallback
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity

class SplashViewModelStore(
    val activity: SplashActivity,
    val kind: Int,
) : ClickCallback {
    override fun invoke(): Any =
        when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}

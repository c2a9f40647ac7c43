package com.ralvitec.virtualcharacter.app.presentation.main.dialog

import android.content.Intent
import android.os.Looper
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import testutil.MainScreens.launch
import org.junit.Rule
import testutil.AppServerRule

/** The token that can't be renewed, as AuthManager announces it to the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class LoginGoogleRetryDialogTest {
    @get:Rule val appServer = AppServerRule()
    private val server get() = appServer.server

    @Test
    fun aGoogleUsersLostTokenAsksToSignInWithGoogleAgain() {
        val main = server.launch()
        main.sendBroadcast(Intent("com.ralvitec.virtualcharacter.app.ACTION_TOKEN_UNAVAILABLE")
            .setPackage(main.packageName).putExtra("KEY_SHOW_LOGIN_GOOGLE", true))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is LoginGoogleRetryDialog })
    }
}

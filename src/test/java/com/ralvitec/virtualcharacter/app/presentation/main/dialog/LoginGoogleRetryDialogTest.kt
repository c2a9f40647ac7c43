package com.ralvitec.virtualcharacter.app.presentation.main.dialog

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.activity.ComponentDialog
import app.repository.UserRepository
import com.android.amg.AMGUtil
import com.google.gson.Gson
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularRequest
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import java.time.Duration
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowServiceManager
import testutil.AppServerRule
import testutil.AppStart.idleUntil
import testutil.MainScreens.hits
import testutil.MainScreens.launch
import testutil.MainScreens.waitFor

/** The token that can't be renewed, as AuthManager announces it to the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class LoginGoogleRetryDialogTest {
    @get:Rule val appServer = AppServerRule()
    private val server get() = appServer.server

    @Test
    fun aGoogleUsersLostTokenAsksOnceToSignInAgainOnceMoreAfterBackAndTheSignInRecreatesTheScreen() {
        // A device without the system's credential service: Credential Manager asks the app's provider, the sign-in stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val main = server.launch()
        var google = false
        (appServer.graph.userRepositoryProvider.get() as UserRepository).login("google-id-token", false) { google = it }
        server.waitFor("the Google sign-in") { google }
        // The server lost the session: neither of the user's tokens is taken any more.
        val store = appServer.graph.sessionStore.get()
        val dead = { token: String -> token.substringBeforeLast(".") + ".AAAA" }
        store.saveToken(store.getUserId()!!, dead(store.token!!.accessToken!!), dead(store.token!!.refreshToken!!), System.currentTimeMillis())
        val auth = appServer.graph.authManager.get()
        val body = DataRequest(AMGUtil.encrypt(main, Gson().toJson(ListPopularRequest(1, 3)), "")!!)
        val failingCalls = {
            val calls = (1..5).map { auth.scope.async { runCatching { auth.retryWithRefreshedToken { auth.apiService.listPopular(it, body) } } } }
            server.waitFor("the calls") { calls.all { it.isCompleted } }
        }
        failingCalls()
        assertEquals(1, server.hits("account/refresh-token"))
        main.supportFragmentManager.fragments.filterIsInstance<LoginGoogleRetryDialog>().single()

        // Back closes the dialog without a sign-in; the next calls that fail ask once again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        (main.supportFragmentManager.fragments.filterIsInstance<LoginGoogleRetryDialog>().single().requireDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(main.supportFragmentManager.fragments.none { it is LoginGoogleRetryDialog })
        failingCalls()
        assertEquals(2, server.hits("account/refresh-token"))
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<LoginGoogleRetryDialog>().single()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        dialog.binding.loginGoogle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialog.binding.loading.visibility)

        // The sign-in waits a moment on the app's clock before it asks for the account.
        assertTrue("the screen recreated", idleUntil { main.isDestroyed && !dialog.isAdded })
        assertEquals(3, server.hits("account/get-token-social")) // the first start's guest, the Google user, the sign-in again
    }
}

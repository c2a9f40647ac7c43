/*
 * Robolectric tests of the start path. AppStart launches the splash against AppServerRule's
 * server, then waits for the first screen, picks a language and follows the hand-off to
 * MainActivity. Each test may seed settings (user flow, language closes, splash duration) before
 * startApp, so that the splash branches on them. The tests check which screen is named, the intent
 * that starts MainActivity, the token-request count on the server and the saved language. The
 * locale is reset after each test, since choosing a language changes the process default.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash

import android.view.View
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.orhanobut.hawk.Hawk
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.core.adslib.sdk.common.utils.RemoteConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import testutil.AppStart
import java.util.Locale
import testutil.AppStart.awaitFirstScreen
import testutil.AppStart.chooseLanguage
import testutil.AppStart.nextToMain
import testutil.AppStart.screen
import testutil.AppStart.screenView
import org.junit.Rule
import testutil.AppServerRule

/** What a new user meets between the icon and the main screen, and the welcome screen after a logout. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class StartPathTest {
    /**
     * The rule gives each test a server whose hit counts start empty.
     */
    @get:Rule val appServer = AppServerRule()
    private val server get() = appServer.server

    @After
    fun resetLocale() {
        // Restores the locale, so a later test does not start in Spanish.
        Locale.setDefault(Locale.US) // the language choice sets the process's default locale
    }

    @Test
    fun splashMakesAGuestLoginAndOpensTheHybridFlowFirstLanguage() {
        val splash = AppStart.startApp(server)
        assertEquals("languageFirstFragment", splash.awaitFirstScreen())
        // Exactly one token request: the splash signed the guest in once.
        assertEquals(1, server.hits["v5/account/get-token-social"]?.get())
        // The guest's token is saved in the splash's preferences.
        assertTrue("a guest session", splash.rxPreferences.token != null)
    }

    @Test
    fun iapFlowGoesStraightToMainActivity() {
        // Called before the settings below are written, as in the other tests that seed settings
        // before startApp.
        AppStart.app()
        // The IAP flow skips the language and onboarding screens.
        CacheSharedPreferences.convertUserFlow(RemoteConfigManager.UserFlow.IAP)
        val splash = AppStart.startApp(server)
        // The next started activity is MainActivity, while the splash still shows its own
        // fragment.
        assertEquals(MainActivity::class.java.name, splash.nextToMain().component!!.className)
        assertEquals("splashFragment", splash.screen())
    }

    @Test
    fun languageScreenLeftOnceIsNotShownAgain() {
        AppStart.app()
        // One earlier close of the language screen is enough to skip it.
        Hawk.put("COUNT_CLOSE_LANGUAGE", 1)
        val splash = AppStart.startApp(server)
        assertEquals(MainActivity::class.java.name, splash.nextToMain().component!!.className)
        assertEquals("splashFragment", splash.screen())
    }

    @Test
    fun firstRunLanguageIsSavedAndTheLocaleFollows() {
        val splash = AppStart.startApp(server)
        splash.awaitFirstScreen()
        // Position 1 of the language list is Spanish.
        splash.chooseLanguage(1)
        assertEquals("es", LanguageManager.loadSavedLanguage().languageCode)
        // The choice is saved and also published on languageFlow.
        assertEquals("es", LanguageManager.languageFlow.value.languageCode)
        // The default locale follows the choice; resetLocale undoes it.
        assertEquals("es", Locale.getDefault().language)
    }

    @Test
    fun onboardingNextLeadsToMainActivity() {
        val splash = AppStart.startApp(server)
        splash.awaitFirstScreen()
        // The default choice leads on to the onboarding screen.
        splash.chooseLanguage()
        assertEquals("onboardFragment", splash.screen())
        assertEquals(MainActivity::class.java.name, splash.nextToMain().component!!.className)
        // The splash finishes after handing off to MainActivity.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun fullScreenOnboardingWhenTheConfigPicksItLeadsToMainActivity() {
        AppStart.app()
        // With this splash-duration value stored, the flow picks the full-screen onboarding, as
        // the assertion below checks.
        Hawk.put(SplashActivity.KEY_SPLASH_DURATION, 7)
        val splash = AppStart.startApp(server)
        splash.awaitFirstScreen()
        splash.chooseLanguage()
        assertEquals("onboardNativeFullFragment", splash.screen())
        assertEquals(MainActivity::class.java.name, splash.nextToMain().component!!.className)
    }

    @Test
    fun welcomeAfterLogoutStartsSignInAgain() {
        // The extra opens the welcome screen that follows a logout.
        val splash = AppStart.startApp(server) { putExtra("KEY_RESTART_FROM_WELCOME", true) }
        // The wait's result is ignored; the assertion that follows gives the failure.
        AppStart.idleUntil(5) { splash.screen() == "welcomeFragment" }
        assertEquals("welcomeFragment", splash.screen())
        // Start on the welcome screen begins the sign-in path again, from the language screen.
        splash.screenView().findViewById<View>(R.id.start)!!.performClick()
        assertEquals("languageFirstFragment", splash.awaitFirstScreen())
        // One token request: the restart signs in once.
        assertEquals(1, server.hits["v5/account/get-token-social"]?.get())
        assertTrue("a new guest session", splash.rxPreferences.token != null)
    }
}

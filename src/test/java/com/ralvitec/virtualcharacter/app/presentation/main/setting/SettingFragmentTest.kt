/*
 * Tests the Profile tab of MainActivity. openProfile first signs a guest in through the Hilt entry
 * point's user repository, then starts MainActivity, taps the profile tab and waits until
 * SettingFragment is the nav host's primary fragment. Each test taps rows with tap(), which
 * advances the looper past the 500 ms repeat guard. Started intents are read one at a time with
 * started(), and dialogs are taken from the profile's child fragment manager. Server effects are
 * checked through the hit counters of AppServerRule's server.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import app.helpers.SessionStore
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.setting.rating.RateDialog
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity
import app.helpers.LanguageManager
import app.notification.NotificationEntryPoint
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragment
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountDialog
import com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutDialog
import dagger.hilt.android.EntryPointAccessors
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import testutil.AppStart
import org.junit.Rule
import testutil.AppServerRule

/** The Profile tab of the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class SettingFragmentTest {
    @get:Rule val appServer = AppServerRule()
    private val server get() = appServer.server
    private lateinit var activity: MainActivity
    private lateinit var profile: SettingFragment

    @Before
    fun openProfile() {
        // A returning user: signed in as a guest before the main screen opens.
        val app = AppStart.app()
        var signedIn = false
        // The callback sets signedIn whatever value it receives. idleUntil therefore waits only
        // for the login to finish, not for it to succeed.
        EntryPointAccessors.fromApplication(app, NotificationEntryPoint::class.java).getUserRepository().login(null, false) { signedIn = true }
        AppStart.idleUntil(10) { signedIn }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.profile.performClick()
        // The tab switch goes through navigation, so the fragment is read only after the nav host
        // reports it as primary.
        AppStart.idleUntil(10) { current() is SettingFragment }
        profile = current() as SettingFragment
    }

    /**
     * Reads the fragment on screen from the nav host's child fragment manager. It is null until a
     * destination is shown.
     */
    private fun current() =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    // Taps half a second apart: the rows ignore a repeat within 500 ms.
    private fun tap(view: View) {
        view.performClick()
        // Advances the main looper's clock by 600 ms, just over the 500 ms window, so the next tap
        // is not dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    /**
     * Takes the last match so that a dialog opened a second time, as in the rating test, gives the
     * newest instance.
     */
    private inline fun <reified T> dialog(): T = profile.childFragmentManager.fragments.filterIsInstance<T>().last()

    /**
     * Each call pops one intent from the shadow's queue, so consecutive calls return consecutive
     * launches and null once none remain.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @Test
    fun showsTheUserAndItsStoreEntriesOpenTheStore() {
        val user = SessionStore(activity).getUserId()
        // tvId is filled in after the user loads, so an empty text means the card has not been
        // bound yet.
        assertTrue(AppStart.idleUntil(10) { profile.binding.tvId.text.isNotEmpty() })
        assertEquals("Id : $user", profile.binding.tvId.text.toString())
        assertEquals("Guest $user", profile.binding.tvName.text.toString())
        assertEquals("0", profile.binding.currentGem.text.toString())
        tap(profile.binding.layoutBannerPremiumProfile.iapSubscription)
        val subscription = started()!!
        assertEquals(IapActivity::class.java.name, subscription.component!!.className)
        tap(profile.binding.myWallet)
        val wallet = started()!!
        assertEquals(IapActivity::class.java.name, wallet.component!!.className)
        // The store's subscription page, then its top-up page.
        assertEquals(2, subscription.getIntExtra("PREMIUM_TYPE", -1))
        assertEquals(3, wallet.getIntExtra("PREMIUM_TYPE", -1))
    }

    @Test
    fun refreshSignsInAgainAndTheCardShowsTheUserTheServerAnswered() {
        assertTrue(AppStart.idleUntil(10) { profile.binding.tvId.text.isNotEmpty() })
        // Records the login count before the tap, so the check below looks for exactly one more
        // sign-in.
        val logins = server.hits["v5/account/get-token-social"]!!.get()
        tap(profile.binding.refresh)
        assertTrue(AppStart.idleUntil(10) {
            // The session's user id is read again inside the condition because signing in again
            // may store a different id.
            server.hits["v5/account/get-token-social"]!!.get() == logins + 1 && profile.binding.refresh.isShown &&
                profile.binding.tvId.text.toString() == "Id : ${SessionStore(activity).getUserId()}"
        })
    }

    @Test
    fun rateFiveStarsOpensTheListingFewerThanks() {
        tap(profile.binding.frRateApp)
        var rate = dialog<RateDialog>()
        // Five stars followed by the rate button must open the store listing with ACTION_VIEW.
        tap(rate.binding.rate5)
        tap(rate.binding.rate)
        val listing = started()!!
        assertEquals(Intent.ACTION_VIEW, listing.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvitec.virtualcharacter.app", listing.dataString)

        tap(profile.binding.frRateApp)
        rate = dialog<RateDialog>()
        // Two stars must instead give only the thank-you toast.
        tap(rate.binding.rate2)
        tap(rate.binding.rate)
        // No store listing this time (other screens, such as the store, may open meanwhile).
        assertTrue(generateSequence { started() }.none { it.action == Intent.ACTION_VIEW })
        assertEquals(activity.getString(R.string.thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackPolicyAndTermsStartTheirIntents() {
        tap(profile.binding.frFeedback)
        // Feedback is sent through a chooser, so the send intent is taken from the started
        // intent's EXTRA_INTENT.
        val feedback = started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, feedback.action)
        assertEquals("support@mail.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        tap(profile.binding.frPolicy)
        assertEquals("https://policy.example/privacy", started()!!.dataString)
        tap(profile.binding.frTerm)
        assertEquals("https://policy.example/terms", started()!!.dataString)
    }

    private fun assertRestartedIntoSplash() {
        // The server's answer comes on another thread.
        assertTrue(AppStart.idleUntil(10) { activity.isFinishing || Thread.sleep(100) != Unit })
        val restart = started()!!
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        // The restart into SplashActivity must carry KEY_RESTART_FROM_WELCOME set to true.
        assertTrue(restart.getBooleanExtra("KEY_RESTART_FROM_WELCOME", false))
    }

    @Test
    fun logoutClearsTheTokenAndRestartsIntoTheSplash() {
        tap(profile.binding.frLogOut)
        tap(dialog<LogoutDialog>().binding.ok)
        assertRestartedIntoSplash()
        // After logout the stored token must be gone.
        assertNull(SessionStore(activity).token)
    }

    @Test
    fun deleteAccountDeletesTheUserOnTheServerAndRestartsIntoTheSplash() {
        tap(profile.binding.frDeleteAccount)
        tap(dialog<DeleteAccountDialog>().binding.delete)
        assertRestartedIntoSplash()
        // The delete endpoint must be called exactly once; a missing counter gives null and fails
        // the check.
        assertEquals(1, server.hits["v5/tools/ai-girlfriend/user/delete"]?.get())
    }

    @Test
    fun aChosenLanguageIsSavedAndTheAppFollowsIt() {
        tap(profile.binding.frChangeLan)
        val languages = current() as LanguageFragment
        // Looks up Spanish by its language code rather than a fixed index, so the test follows the
        // order of Language.ALL.
        val spanish = Language.ALL.indexOfFirst { it.languageCode == "es" }
        // The list may not have bound the Spanish row yet, so it is scrolled into view and the
        // looper idled before its holder is looked up.
        languages.binding.rcv.scrollToPosition(spanish)
        shadowOf(Looper.getMainLooper()).idle()
        tap(languages.binding.rcv.findViewHolderForAdapterPosition(spanish)!!.itemView)
        tap(languages.binding.save)
        assertEquals("es", LanguageManager.loadSavedLanguage().languageCode)
        // Both the saved setting and the JVM's default Locale must be Spanish.
        assertEquals("es", Locale.getDefault().language)
    }
}

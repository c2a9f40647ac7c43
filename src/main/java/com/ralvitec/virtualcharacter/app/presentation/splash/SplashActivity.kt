/*
 * Hosts the navigation graph for the splash, language and onboarding screens, and routes the user
 * from it into MainActivity. Three first-open flags are read from Hawk when the activity is built.
 * They are replaced from the saved instance state before the base onCreate runs and written back
 * in onSaveInstanceState, so they survive recreation. Login requests go to SplashViewModel as
 * SplashEvent.LoginClickEvent, and the end of the splash screen reaches SplashFragment's event
 * collector as SplashEvent.Ready. navigateToMain is the exit: it starts MainActivity, optionally
 * asking it to open a first chat, and finishes this activity.
 */
package com.ralvitec.virtualcharacter.app.presentation.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import app.cache.local.RestoreLoginSession
import app.coroutines.ScreenTrackingListener
import app.coroutines.SplashEvent
import app.coroutines.TaskContinuation
import app.helpers.SessionStore
import app.splash.SplashEventCollector
import app.ui.binding.RootViewBinding
import app.utils.CloseUtils
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.splash.splash.SplashFragment
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.orhanobut.hawk.Hawk
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
@SuppressLint("CustomSplashScreen")
open class SplashActivity : Hilt_SplashActivity<RootViewBinding>() {

    private val splashViewModel by viewModels<SplashViewModel>()
    /**
     * Read once, on first access, from Hawk; it is 0 when no duration has been stored.
     */
    val splashDuration: Int by lazy { Hawk.get(KEY_SPLASH_DURATION, DEFAULT_VALUE) }

    @Inject
    lateinit var adConfig: RestoreLoginSession

    @Inject
    lateinit var rxPreferences: SessionStore

    /**
     * Valid only after the layout holding nav_host_fragment is set, because the cast throws when
     * that fragment is missing or of another type.
     */
    val navController: NavController by lazy {
        (supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment)
                as NavHostFragment).navController
    }
    /**
     * navigateUp returns false on these three destinations, so they show no Up action.
     */
    private val appBarConfiguration by lazy {
        AppBarConfiguration(
            topLevelDestinationIds = setOf(
                R.id.splashFragment,
                R.id.languageStartFragment,
                R.id.onboardingFragmentContainer
            )
        )
    }
    /**
     * Each flag defaults to true when Hawk holds no value, so a fresh install counts as a first
     * open.
     */
    var isFirstOpenSplash: Boolean = Hawk.get("KEY_FIRST_OPEN_SPLASH", true)
    var isFirstOpenLanguage: Boolean = Hawk.get("KEY_FIRST_OPEN_LANGUAGE", true)
    var isFirstOpenOnboard: Boolean = Hawk.get("KEY_FIRST_OPEN_ONBOARD", true)

    override fun navigateToStart() {
        // Each call adds one more listener, and the controller keeps all of them.
        navController.addOnDestinationChangedListener(ScreenTrackingListener())
    }

    override fun inflateBinding(inflater: LayoutInflater): RootViewBinding {
        return RootViewBinding.inflate(inflater)
    }

    override fun startLogin() {
        // The ViewModel starts a guest login only when no valid token is held.
        splashViewModel.onEvent(SplashEvent.LoginClickEvent)
    }

    override fun observeFlows() {
        CloseUtils.observe(this) {
        }
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Bundle.getBoolean gives false for a missing key, so any non-null saved state replaces
        // all three Hawk values. They are set before super.onCreate so that the base class already
        // sees them.
        savedInstanceState?.getBoolean("IS_FIRST_OPEN_SPLASH")?.let {
            isFirstOpenSplash = it
        }
        savedInstanceState?.getBoolean("IS_FIRST_OPEN_LANGUAGE")?.let {
            isFirstOpenLanguage = it
        }
        savedInstanceState?.getBoolean("IS_FIRST_OPEN_ONBOARD")?.let {
            isFirstOpenOnboard = it
        }
        super.onCreate(savedInstanceState)
        // Only a non-empty source is handled; a value not listed below cancels nothing but is
        // still logged.
        intent?.getStringExtra("KEY_OPEN_APP_FROM_NOTIFICATION")?.let {
            if (it.isNotEmpty()) {
                // Dismiss the notification the app was opened from
                when (it) {
                    "WORK_CHARACTER_REPLY" -> {
                        NotificationManagerCompat.from(this)
                            .cancel(3333)
                    }

                    "WORK_DAILY_MORNING" -> {
                        NotificationManagerCompat.from(this)
                            .cancel(1111)
                    }

                    "WORK_DAILY_AFTERNOON" -> {
                        NotificationManagerCompat.from(this)
                            .cancel(1112)
                    }

                    "WORK_CONTINUE_CHAT" -> {
                        NotificationManagerCompat.from(this)
                            .cancel(2222)
                    }
                }
                Tracking.log(
                    "open_app_from_notification",
                    bundleOf("app_come_from_type" to it)
                )
            }
        }
        // Runs on every creation while the flag stays true, recreations included.
        if (isFirstOpenSplash) {
           CacheSharedPreferences.setNewUser()
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
        const val KEY_SPLASH_DURATION = "KEY_SPLASH_DURATION"
    }

    override fun onResume() {
        super.onResume()
        // Any true value is reset to false on every resume.
        if (AdManager.isClickAd) {
            AdManager.isClickAd = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These are the same three keys that onCreate reads back before super.onCreate.
        outState.putBoolean("IS_FIRST_OPEN_SPLASH", isFirstOpenSplash)
        outState.putBoolean("IS_FIRST_OPEN_LANGUAGE", isFirstOpenLanguage)
        outState.putBoolean("IS_FIRST_OPEN_ONBOARD", isFirstOpenOnboard)
        super.onSaveInstanceState(outState)
    }


    override fun onSupportNavigateUp(): Boolean {
        // Returns false at the three top-level destinations listed in appBarConfiguration.
        return navController.navigateUp(appBarConfiguration)
    }

    /** How many native ads the first-run language screen may show (0 for premium users). */
    val splashLazy = lazy { AdsUtils.isShowChooseLanguage(this) }

    /**
     * The first app-open ad, from the application's app-open manager; null when there is none.
     */
    val appOpenAdUtilsLazy = lazy { (application as BaseOpenApplication).getAppOpenManager()?.getAdFirst() }

    /**
     * Runs once the views exist (BaseMainActivity.restoreState). A destination already set means
     * this has run before. A restart from the welcome screen opens it without restoring the
     * session; otherwise the saved login session is restored, then the splash screen opens
     * (TaskContinuation case 0).
     */
    suspend fun validateData() {
        TaskContinuation(0, this).invoke(null)
    }

    /**
     * The splash screen is done: the flow that remote config picks comes next, as
     * SplashEventCollector handles SplashEvent.Ready.
     */
    fun navigateNext(showIapFlow: Boolean) {
        // Proceeds only when the nav host's primary fragment is a SplashFragment; on any other
        // screen the call returns without emitting.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? SplashFragment ?: return
        // Ready is emitted in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch { SplashEventCollector(fragment, 1).emit(SplashEvent.Ready) }
    }

    //region MAIN
    fun navigateToMain(characterIdChatFirst: Int?) {

        // A finishing or destroyed activity starts nothing, so a late second call cannot open
        // MainActivity twice.
        if (isFinishing || isDestroyed) return
        Intent(this, MainActivity::class.java).apply {

            if (characterIdChatFirst != null) {

                // Clears the flag that SplashViewModel.loginFirst sets to true. The edit helper
                // applies the change asynchronously.
                rxPreferences.getPreferences()
                    .edit {
                        putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false)
                    }

                // With a null id, MainActivity gets a plain intent without this action or extra.
                action = "ACTION_SHOW_CHAT_FIRST"
                putExtra("EXTRA_CHARACTER_ID_CHAT_FIRST", characterIdChatFirst)
            }
        }.also {
            startActivity(it)
        }
        // The splash activity leaves the back stack, so Back from MainActivity does not return
        // here.
        finish()
    }
    //endregion
}

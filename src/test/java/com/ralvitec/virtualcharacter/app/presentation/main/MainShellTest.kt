/*
 * Drives MainActivity through MainScreens' launch, idle and waitFor. Each test starts the app
 * against the rule's server and acts as a user would, through tab clicks, back presses,
 * broadcasts, touch events and permission results. It then checks the navigation destination,
 * started activities, server hit counts or enqueued work. Work finishing on other threads is
 * awaited with waitFor rather than idle, because idle only runs what is already queued on the main
 * looper. With LazyApplication on, MainApplication is created on first use, which one test forces
 * before touching Firebase.
 */
package com.ralvitec.virtualcharacter.app.presentation.main

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ProcessLifecycleOwner
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.ralvitec.virtualcharacter.app.presentation.main.resume.WelcomeResumeActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ralvitec.virtualcharacter.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import testutil.AppStart
import testutil.AppStart.nextToMain

/** The main shell against the stand-in server: the bottom bar, back on a tab, the first screen, notifications, the sale button. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class MainShellTest : MainScreens() {

    @Test
    fun bottomBarSwitchesTabsAndBackOnATabCloses() {
        val activity = launch()
        val tabs = listOf(
            activity.binding.discover to R.id.discoverFragment,
            activity.binding.message to R.id.chatFragment,
            activity.binding.createCharacter to R.id.createCharacterFragment,
            activity.binding.profile to R.id.settingFragment,
            activity.binding.home to R.id.forYouFragment,
        )
        // Each click is followed by idle so the navigation is applied before the destination is
        // read. The list ends on home, so the back press below happens on the start tab.
        for ((tab, destination) in tabs) {
            tab.performClick()
            idle()
            assertEquals(destination, activity.navController.currentDestination?.id)
        }
        // With For You current, back is expected to finish the activity rather than return to the
        // tab visited before it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationOpensThatCharactersChat() {
        val intent = Intent("ACTION_SHOW_CHAT").putExtra("EXTRA_CHARACTER_ID_NOTIF", 1).putExtra("EXTRA_CHAT_ID_NOTIF", 1)
        // launch first goes through the normal start to main, then builds a second MainActivity
        // from this intent, so only the intent's routing decides the destination.
        val activity = launch(intent)
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun backInAChatGoesBackToTheTabItWasOpenedFrom() {
        // Only the character extra is given here. Back is expected to land on For You and keep the
        // activity alive.
        val activity = launch(Intent("ACTION_SHOW_CHAT").putExtra("EXTRA_CHARACTER_ID_NOTIF", 1))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.forYouFragment, activity.navController.currentDestination?.id)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aTokenNoLongerUsableLeadsToANewLogin() {
        val activity = launch()
        // The social-login count after the start's own login. waitFor compares for equality, so
        // only exactly one extra call satisfies it.
        val logins = server.hits["v5/account/get-token-social"]!!.get()
        // setPackage makes the broadcast explicit to this app's package.
        activity.sendBroadcast(Intent("com.ralvitec.virtualcharacter.app.ACTION_TOKEN_UNAVAILABLE").setPackage(activity.packageName))
        waitFor { server.hits["v5/account/get-token-social"]!!.get() == logins + 1 }
    }

    @Test
    fun aReturnToTheAppShowsWelcomeBackWhoseStartClosesIt() {
        val activity = launch()
        (activity.application as BaseOpenApplication).appOpenManager!!.onStart(ProcessLifecycleOwner.get())
        idle()
        // Several activities may have been started. The sequence pops started intents until one
        // targets WelcomeResumeActivity, and it ends at the first null, so first throws if none
        // does.
        val resume = generateSequence { shadowOf(activity).nextStartedActivity }
            .first { it.component?.className == WelcomeResumeActivity::class.java.name }
        val welcome = Robolectric.buildActivity(WelcomeResumeActivity::class.java, resume).setup().get()
        welcome.findViewById<View>(R.id.start)!!.performClick()
        idle()
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun aDeepLinkUserStartsInTheLinkedCharactersChat() {
        RuntimeEnvironment.getApplication()
        val config = FirebaseRemoteConfig.getInstance()
        // The defaults are set before the app starts, and waitFor covers their asynchronous apply.
        // The chat argument checked below must equal the character id given here.
        config.setDefaultsAsync(mapOf("first_open_onboading_flow" to "3", "character_id_config" to "2"))
        waitFor { config.getString("character_id_config") == "2" }
        val splash = AppStart.startApp(server)
        // nextToMain yields the intent the splash hands on to MainActivity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, splash.nextToMain()).setup().get()
        idle()
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
        assertEquals(2, activity.chatArgument())
        // Back from that chat offers the store first (a user with no purchase).
        activity.onBackPressedDispatcher.onBackPressed()
        val store = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == IapActivity::class.java.name }
        // The extra is read with default 0, so a missing PREMIUM_TYPE also fails.
        assertEquals(1, store.getIntExtra("PREMIUM_TYPE", 0))
    }

    @Test
    fun theNotificationRequestSchedulesBothRemindersOnceGranted() {
        val context: Context = RuntimeEnvironment.getApplication()
        // With notifications disabled in the shadow, the launch is expected to request
        // POST_NOTIFICATIONS.
        shadowOf(context.getSystemService(NotificationManager::class.java)!!).setNotificationsEnabled(false)
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        // Feeding a granted result back to the activity is what should enqueue both unique works.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        for (work in listOf("WORK_DAILY_MORNING", "WORK_DAILY_AFTERNOON")) {
            // single also fails if a unique work name holds more than one entry.
            assertEquals(WorkInfo.State.ENQUEUED, WorkManager.getInstance(context).getWorkInfosForUniqueWork(work).get().single().state)
        }
    }

    @Test
    fun aTapOnTheFloatingSaleButtonOpensTheSaleOffer() {
        val activity = launch()
        val button = activity.binding.btnSaleHome
        val now = SystemClock.uptimeMillis()
        // A raw down and up pair is dispatched instead of performClick so the button's touch
        // handling runs. The dialog is then awaited because it appears later.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { activity.supportFragmentManager.fragments.any { it is DialogFragment } }
    }
}

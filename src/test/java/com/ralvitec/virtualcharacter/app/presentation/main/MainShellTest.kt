package com.ralvitec.virtualcharacter.app.presentation.main

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import apiserver.ApiServer
import com.ralvitec.virtualcharacter.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The main shell against the stand-in server: the bottom bar, back on a tab, a notification's chat. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class MainShellTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer(0).start()
        System.setProperty("api.base.url", server.baseUrl)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "main-shell-test")
    }

    @After
    fun stopServer() = server.stop()

    private fun launch(intent: Intent? = null): MainActivity =
        (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }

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
        for ((tab, destination) in tabs) {
            tab.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(destination, activity.navController.currentDestination?.id)
        }
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationOpensThatCharactersChat() {
        val intent = Intent("ACTION_SHOW_CHAT").putExtra("EXTRA_CHARACTER_ID_NOTIF", 1).putExtra("EXTRA_CHAT_ID_NOTIF", 1)
        val activity = launch(intent)
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
    }
}

package com.ralvitec.virtualcharacter.app.presentation.main.create_character

import android.os.Looper
import android.provider.Settings
import androidx.core.os.bundleOf
import apiserver.ApiServer
import app.ui.binding.FragmentCyviRoBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Create character and the locked media, from the main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class CreateCharacterTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer(0).start()
        System.setProperty("api.base.url", server.baseUrl)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "create-character-test")
    }

    @After
    fun stopServer() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun aMissingNameKeepsContinueOff() {
        val activity = launch()
        activity.binding.createCharacter.performClick()
        idle()
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as CreateCharacterFragment
        val form = fragment.binding
        form.ageEdt.setText("25")
        form.btnFemale.performClick()
        form.etIntro.setText("A painter")
        idle()
        assertFalse(form.btnContinue.isEnabled)
        form.etCharacterName.setText("Mina")
        idle()
        assertTrue(form.btnContinue.isEnabled)
    }

    @Test
    fun lockedVideoWithTooFewGemsOpensTheTopUp() {
        val activity = launch()
        activity.navController.navigate(
            R.id.cyviRoFragment,
            bundleOf("CHAT_ID" to 1, "CHARACTER_ID" to 1, "MEDIA_LINK" to "${server.baseUrl}/img/1.png", "GEM_UNLOCK" to 1_000_000)
        )
        idle()
        assertEquals(R.id.cyviRoFragment, activity.navController.currentDestination?.id)
        val fragment = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment!!
        ((fragment as com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoFragment).binding as FragmentCyviRoBinding).genVideo.performClick()
        idle()
        assertEquals(IapActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}

/*
 * Shows the media gallery dialog over a bare MainActivity with a character id and a skin flag,
 * then checks its tabs and that a tap on its root closes it. open sets the arguments before show,
 * so the dialog reads them when it builds its tabs, and it idles the looper so the view exists
 * before the asserts.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character

import android.os.Looper
import androidx.core.os.bundleOf
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.junit.Rule
import testutil.AppServerRule

/** The character media gallery as the chat opens it: its tabs follow the skin flag, the root closes it. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class MediaCharacterDialogTest {
    @get:Rule val appServer = AppServerRule("media-gallery-test")
    private val server get() = appServer.server

    /**
     * Runs every queued main-looper task, so the show and the dismiss take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(activity: MainActivity, showSkin: Boolean) = MediaCharacterDialog().apply {
        // The arguments are set before show, so they are in place when the dialog creates its
        // tabs.
        arguments = bundleOf("KEY_CHARACTER_ID" to 1, "KEY_IS_SHOW_SKIN" to showSkin)
        show(activity.supportFragmentManager, "media")
        idle()
    }

    @Test
    fun theSkinTabComesFirstAndIsChosenOnlyWhenShownAndTheRootCloses() {
        // The activity is idled first, so it is settled before a dialog is shown on it.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val plain = open(activity, false)
        // Without the skin flag there are 2 tabs, and the first is selected.
        assertEquals(2, plain.binding.tabMedia.tabCount)
        assertEquals(0, plain.binding.tabMedia.selectedTabPosition)
        // A tap on the root dismisses the dialog.
        plain.binding.root.performClick()
        idle()
        assertFalse(plain.isAdded)

        val withSkin = open(activity, true)
        // The flag adds a third tab, and that tab starts selected.
        assertEquals(3, withSkin.binding.tabMedia.tabCount)
        assertEquals(withSkin.xmasTab, withSkin.binding.tabMedia.getTabAt(withSkin.binding.tabMedia.selectedTabPosition))
    }
}

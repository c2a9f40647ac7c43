package com.ralvitec.virtualcharacter.app.presentation.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.Fragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.viewholder.CharacterCardBindableItem
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testutil.AppStart

/** The main screen's tests: the stand-in server, MainActivity as the user meets it, and waiting for its answers. */
open class MainScreens {
    @get:org.junit.Rule val appServer = testutil.AppServerRule()
    val server get() = appServer.server

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper, its clock going on, until [done] holds (the server answers on other threads): at most a
     * minute of real time, so that a loaded machine makes the wait longer, not a failure.
     */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; the server saw ${server.hits}" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The main screen a new user reaches from the launcher; with [intent], the one that intent then opens. */
    fun launch(intent: Intent? = null): MainActivity = AppStart.toMain(server).let { main ->
        if (intent == null) main else Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }.also { idle() }

    /** The screen the main graph shows now. */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> MainActivity.screen(): F = navHostFragment.childFragmentManager.primaryNavigationFragment as F

    /** The first view under this one that shows [text]. */
    fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    fun ForYouFragment.ids() =
        (0 until groupieAdapter.itemCount).map { (groupieAdapter.getItem(it) as CharacterCardBindableItem).dataPopularList.id }.sorted()

    /** For You with the server's five characters. */
    fun MainActivity.forYouDeck(): ForYouFragment =
        screen<ForYouFragment>().also { deck -> waitFor { deck.ids() == listOf(1, 2, 3, 4, 5) } }

    fun MainActivity.chatArgument(): Int? =
        navController.currentBackStackEntry?.arguments?.getInt("ID_CHARACTER_FOR_CHAT")
}

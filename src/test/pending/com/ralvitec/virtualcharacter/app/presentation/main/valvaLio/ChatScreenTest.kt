package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import apiserver.ApiServer
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserMessageBindableItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The chat screen (ValvaLioFragment) as a user meets it: MainActivity opened on a character's chat, as a
 * notification opens it, against the stand-in server; the user types, taps and reads the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class ChatScreenTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = ApiServer(0).start()
        System.setProperty("api.base.url", server.baseUrl)
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "chat-screen-test")
        // The user has already seen the chat's login sheet (it shows once, on the first chat).
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false).commit()
    }

    @After
    fun stopServer() = server.stop()

    private fun openChat(characterId: Int): ValvaLioFragment {
        val intent = Intent("ACTION_SHOW_CHAT").putExtra("EXTRA_CHARACTER_ID_NOTIF", characterId)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var chat: ValvaLioFragment? = null
        waitFor("the chat screen") { chat = find(activity.supportFragmentManager); chat?.view != null }
        return chat!!
    }

    private fun find(fm: FragmentManager): ValvaLioFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? ValvaLioFragment ?: find((it as Fragment).childFragmentManager) }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun ValvaLioFragment.replies() =
        valvaLioVm._state.value.listMessage.filterIsInstance<CharacterMessageBindableItem>().map { it.characterMessage.message.toString() }

    private fun ValvaLioFragment.userRows() = valvaLioVm._state.value.listMessage.filterIsInstance<UserMessageBindableItem>()

    private fun ValvaLioFragment.send(text: String) {
        binding.edtChat.setText(text)
        binding.send.performClick()
    }

    @Test
    fun openingAChatCreatesItAndShowsItsHistory() {
        val chat = openChat(1)
        waitFor("the greeting") { chat.replies().any { "I'm Mia" in it } }
        assertTrue(chat.valvaLioVm._state.value.idChat!! > 0)
    }

    @Test
    fun aMessageGetsTheCharactersReplyInOnePieceAndStreamed() {
        val chat = openChat(1)
        waitFor("the greeting") { chat.replies().isNotEmpty() && !chat.valvaLioVm._state.value.isLoading }

        chat.send("I adore sunflowers")
        waitFor("the reply") { chat.replies().any { "You said \"I adore sunflowers\"" in it } }

        // A streamed reply (is_chat_stream) grows in one row until its last part.
        val app = RuntimeEnvironment.getApplication()
        QUtils.setDataIAPConfig(app, QUtils.getIAPConfig(app).apply { is_chat_stream = true })
        waitFor("the first reply to finish") { !chat.valvaLioVm._state.value.isLoading }
        chat.send("Tell me about rainbows")
        waitFor("the streamed reply") { chat.replies().any { "rainbows" in it && it.endsWith("on your mind?") } }
        assertEquals(1, chat.replies().count { "rainbows" in it })
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val chat = openChat(2)
        waitFor("the greeting") { chat.replies().isNotEmpty() && !chat.valvaLioVm._state.value.isLoading }
        val rows = chat.userRows().size

        chat.send("   ")
        waitFor("the toast") { ShadowToast.getLatestToast() != null }

        assertEquals(chat.getString(R.string.toast_chat_message_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(rows, chat.userRows().size)
    }

    @Test
    fun askingForAPhotoShowsTheCharactersNewPhoto() {
        val chat = openChat(3)
        waitFor("the greeting") { chat.replies().isNotEmpty() && !chat.valvaLioVm._state.value.isLoading }

        chat.binding.photo.performClick()

        waitFor("the photo") {
            chat.valvaLioVm._state.value.listMessage.filterIsInstance<CharacterImageBindableItem>()
                .any { it.characterImage.link.startsWith(server.baseUrl + "/media/") }
        }
    }

    @Test
    fun hintsSuggestRepliesToTheLastMessage() {
        val chat = openChat(1)
        waitFor("the greeting") { chat.replies().isNotEmpty() && !chat.valvaLioVm._state.value.isLoading }

        chat.binding.suggest.performClick()

        waitFor("the hints") { chat.valvaLioVm.hintsState.value.hints.isNotEmpty() }
        assertEquals("Tell me more, Mia", chat.valvaLioVm.hintsState.value.hints.first())
    }
}

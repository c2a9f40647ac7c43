/*
 * Builds on MainScreens: messagesWithOneChat opens the first For You character's chat, waits for
 * the server's chat-create call and switches to the Messages tab, so each test starts with one
 * chat listed. Rows are reached through view holders and popup items through the latest popup
 * window the application shadow recorded. Results are awaited by polling the fragment's state, its
 * adapter or the server's hit counts.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.chat

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainScreens
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouFragment
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.viewholder.CharacterCardBindableItem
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

/** Messages (the chat list) against the stand-in server: the history (from the cache when offline), pin, delete after its confirm, a tap into the chat, the gems. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class MessagesTest : MainScreens() {

    /** Opens the first For You character's chat (which starts it on the server), then the Messages tab. */
    private fun MainActivity.messagesWithOneChat(): ChatFragment {
        // The user has already seen the chat's sign-in sheet (under it no chat is made).
        getSharedPreferences(packageName, 0).edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false).commit()
        // forYouDeck waits until the deck holds ids 1 to 5, so item 0 exists.
        val forYou = forYouDeck()
        forYou.openChatScreen((forYou.groupieAdapter.getItem(0) as CharacterCardBindableItem).dataPopularList)
        // The key appears only once the server has seen a create call, so the tab switch below
        // happens after the chat exists.
        waitFor { server.hits["v5/tools/ai-girlfriend/chat/create/v2"] != null }
        binding.message.performClick()
        idle()
        // The Messages screen must show exactly one row before the tests use it.
        return screen<ChatFragment>().also { waitFor { it.adapter.itemCount == 1 } }
    }

    private fun ChatFragment.row(): View {
        // The holder may not be bound right after the adapter changes, so this polls until
        // position 0 has one.
        waitFor { binding.listChat.findViewHolderForAdapterPosition(0) != null }
        return binding.listChat.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun popupItem(id: Int) =
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<TextView>(id)!!

    @Test
    fun theHistoryComesFromTheServerAndATapOpensTheChat() {
        val activity = launch()
        val fragment = activity.messagesWithOneChat()
        assertEquals(1, server.hits["v5/tools/ai-girlfriend/chat/list"]?.get())
        fragment.row().performClick()
        idle()
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
        assertEquals(1, activity.chatArgument())
    }

    @Test
    fun pinMarksTheChatAndDeleteRemovesItOnlyAfterTheConfirm() {
        val fragment = launch().messagesWithOneChat()
        fragment.row().performLongClick()
        idle()
        // The item with id itemReport is the one the wait below expects to set isPinned.
        popupItem(R.id.itemReport).performClick()
        waitFor { fragment.viewModel._state.value.chatList.single().isPinned }
        fragment.row().performLongClick()
        idle()
        popupItem(R.id.itemDelete).performClick()
        idle()
        // After the delete item, only the confirm dialog appears, and the row stays until its
        // delete button is pressed.
        assertEquals(1, fragment.adapter.itemCount)
        val confirm = fragment.childFragmentManager.findFragmentByTag("ChatFragment")!!
        confirm.requireView().findViewById<AppCompatButton>(R.id.btnDelete)!!.performClick()
        // Both the emptied adapter and a server delete call are required.
        waitFor { fragment.adapter.itemCount == 0 && server.hits["v5/tools/ai-girlfriend/chat/delete"] != null }
    }

    @Test
    fun offlineTheHistoryComesFromTheCache() {
        launch().messagesWithOneChat()
        // With the server stopped, the second activity's list request fails, so its one row can
        // only come from what the first run cached.
        server.stop()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        again.binding.message.performClick()
        idle()
        val fragment = again.screen<ChatFragment>()
        // Waits for both the error flag and the cached row together.
        waitFor { fragment.viewModel._state.value.isError && fragment.adapter.itemCount == 1 }
    }

    @Test
    fun theGemsOpenTheStore() {
        val activity = launch()
        activity.binding.message.performClick()
        idle()
        activity.screen<ChatFragment>().binding.frGems.performClick()
        idle()
        // A null started activity yields a false check rather than an exception.
        assertTrue(shadowOf(activity).nextStartedActivity?.component?.className == IapActivity::class.java.name)
    }
}

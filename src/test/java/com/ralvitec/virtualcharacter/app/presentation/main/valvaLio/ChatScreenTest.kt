/*
 * Robolectric tests that drive the chat screen (ValvaLioFragment) inside MainActivity against the
 * server and dependency graph that AppServerRule provides. Each test first seeds a gem balance and
 * signs a guest in through openChat, then opens the chat with a notification-style intent;
 * showChat finds the fragment however deeply it is nested. The test taps views, waits with waitFor
 * while the fake main-looper clock advances, and asserts on the view model's state, the server's
 * hit counts, shared preferences and toasts. Store settings written with QUtils.setDataIAPConfig
 * must be saved before the chat opens, because the screen reads them then.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.di.ApplicationComponentImpl
import app.repository.UserRepository
import com.ralvitec.virtualcharacter.app.presentation.MainApplication
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserMessageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterTextLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.MediaGemBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioBottomSheet
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserGiftBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialog
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.memory.MemoryDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.core.adslib.sdk.common.utils.AdsUtils
import app.helpers.LanguageManager
import app.iap.IapRequestCodes
import android.content.ClipboardManager
import android.widget.RadioButton
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.presentation.main.report.ReportFragment
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.preview.PreviewImageDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.dialog.SolleTixBottomSheet
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowChoreographer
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
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.Rule
import testutil.AppServerRule
import testutil.AppStart

/**
 * The chat screen (ValvaLioFragment) as a user meets it: MainActivity opened on a character's chat, as a
 * notification opens it, against the stand-in server; the user types, taps and reads the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LazyApplication(LazyLoad.ON)
class ChatScreenTest {
    /**
     * The rule supplies both the server the app talks to and the dependency graph (graph) that
     * openChat and some tests reach into.
     */
    @get:Rule val appServer = AppServerRule("chat-screen-test")
    private val server get() = appServer.server

    @Before
    fun firstChatSeen() {
        // The user has already seen the chat's login sheet (it shows once, on the first chat).
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the flag is already false when the activity starts and
        // the first-chat login sheet stays hidden; the two sign-in tests set it back to true.
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", false).commit()
    }

    /** A guest signed in as the app's first start does it (UserRepository.login), holding [gems]; then a notification opens the chat. */
    private fun openChat(characterId: Int, gems: Int = 0): ValvaLioFragment {
        val graph = appServer.graph
        // The balance is seeded before the sign-in so that the session manager reports exactly
        // this number; the gem assertions in later tests start from it.
        graph.sessionStore.get().getPreferences().edit().putInt("KEY_GEM_CURRENT", gems).commit()
        var signedIn = false
        (graph.userRepositoryProvider.get() as UserRepository).login(null, false) { signedIn = true }
        // Both the callback and the seeded gem count must be seen, so a test never starts with a
        // stale balance.
        waitFor("the sign-in") { signedIn && graph.userSessionManager.get().currentGem.value == gems }
        return showChat(characterId)
    }

    /** The chat with [characterId], as a notification opens it. */
    private fun showChat(characterId: Int): ValvaLioFragment {
        // Carries the same action and character-id extra that a notification carries, so
        // MainActivity routes straight to that character's chat.
        val intent = Intent("ACTION_SHOW_CHAT").putExtra("EXTRA_CHARACTER_ID_NOTIF", characterId)
        // setup() takes the activity through create, start and resume, so its fragments begin to
        // attach.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var chat: ValvaLioFragment? = null
        // The chat fragment may sit inside another fragment, so find searches child managers too;
        // a fragment counts as ready only once its view exists.
        waitFor("the chat screen") { chat = find(activity.supportFragmentManager); chat?.view != null }
        return chat!!
    }

    /**
     * Depth-first search: a match anywhere under an earlier top-level fragment wins over later
     * fragments.
     */
    private fun find(fm: FragmentManager): ValvaLioFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? ValvaLioFragment ?: find((it as Fragment).childFragmentManager) }

    /**
     * First advances the fake clock by 100 ms, then hands the condition to AppStart.idleUntil with
     * 15 and a 100 ms step. If that returns false, the error names what was awaited and prints
     * seen(), which is null unless a caller passes a snapshot.
     */
    private fun waitFor(what: String, seen: () -> Any? = { null }, condition: () -> Boolean) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (!AppStart.idleUntil(15, Duration.ofMillis(100), condition)) throw AssertionError("timed out waiting for $what; seen: ${seen()}")
    }

    /** Waits for the character's greeting, and the list to be done loading. */
    private fun ValvaLioFragment.greeted() = also { waitFor("the greeting") { replies().isNotEmpty() && !valvaLioVm._state.value.isLoading } }

    /** Lays the list out at a phone's size (a sheet's window is not laid out here). */
    private fun RecyclerView.layOut(height: Int = 1920) = also {
        // Exact specs at 1080 wide make the RecyclerView bind rows; without a layout,
        // findViewHolderForAdapterPosition returns null. Callers pass 20000 for the height when
        // every row of a long list must be bound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, height)
    }

    /**
     * The text of each character-message row, in list order, read from the view model's state
     * rather than from views.
     */
    private fun ValvaLioFragment.replies() =
        valvaLioVm._state.value.listMessage.filterIsInstance<CharacterMessageBindableItem>().map { it.characterMessage.message.toString() }

    /**
     * Only user text rows; gift rows are of another type and are not counted here.
     */
    private fun ValvaLioFragment.userRows() = valvaLioVm._state.value.listMessage.filterIsInstance<UserMessageBindableItem>()

    /** A tap after a moment's pause: the chat's buttons ignore a tap that follows another within 500 ms. */
    private fun View.tap() {
        // 500 ms of fake time passes before the click, so two taps in a row both count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        performClick()
    }

    /**
     * The text goes into the input field and is sent with a debounced tap, as a user would send
     * it.
     */
    private fun ValvaLioFragment.send(text: String) {
        binding.edtChat.setText(text)
        binding.send.tap()
    }

    /**
     * Looks only at one manager and not at its children; pass the activity's manager for dialogs
     * hosted there (see DialogRemoveAds).
     */
    private inline fun <reified T : Fragment> ValvaLioFragment.shown(fm: FragmentManager = childFragmentManager): T {
        var found: T? = null
        waitFor(T::class.java.simpleName) { found = fm.fragments.filterIsInstance<T>().firstOrNull(); found?.view != null }
        return found!!
    }

    @Test
    fun openingAChatCreatesItAndShowsItsHistory() {
        val chat = openChat(1)
        waitFor("the greeting") { chat.replies().any { "I'm Mia" in it } }
        // The !! throws if no chat id was assigned, and the test fails there.
        assertTrue(chat.valvaLioVm._state.value.idChat!! > 0)
        waitFor("the header") { chat.binding.nameCharacter.text.toString() == "Mia" }
        // The chat asks for the photos of the character that it opened.
        waitFor("the character's photos") { server.hits.keys.any { it.endsWith("character/media") } }
    }

    @Test
    fun aMessageGetsTheCharactersReply() {
        val chat = openChat(1).greeted()

        chat.send("I adore sunflowers")
        // The reply echoes the sent text in quotes, which proves that this message reached the
        // server and that the reply is for it.
        waitFor("the reply") { chat.replies().any { "You said \"I adore sunflowers\"" in it } }
    }

    @Test
    fun aStreamedReplyGrowsInOneRow() {
        // The store config turns on the streamed reply (is_chat_stream).
        val app = RuntimeEnvironment.getApplication()
        // The modified config is saved before openChat, so the chat opened afterwards reads the
        // stream flag.
        QUtils.setDataIAPConfig(app, QUtils.getIAPConfig(app).apply { is_chat_stream = true })
        val chat = openChat(1).greeted()

        chat.send("Tell me about rainbows")

        // Passes the replies as the snapshot, so a timeout shows what arrived; the reply must be
        // complete, up to its last words.
        waitFor("the streamed reply", { chat.replies() }) { chat.replies().any { "rainbows" in it && it.endsWith("on your mind?") } }
        // Exactly one reply mentions rainbows: the streamed chunks grew one row instead of adding
        // a row per chunk.
        assertEquals(1, chat.replies().count { "rainbows" in it })
    }

    @Test
    fun anEmptyMessageIsNotSent() {
        val chat = openChat(2).greeted()
        // The count before sending, compared at the end to show that no user row was added.
        val rows = chat.userRows().size

        // Whitespace only; the screen treats it as empty.
        chat.send("   ")
        waitFor("the toast") { ShadowToast.getLatestToast() != null }

        assertEquals(chat.getString(R.string.toast_chat_message_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(rows, chat.userRows().size)
    }

    @Test
    fun hintsSuggestRepliesToTheLastMessage() {
        val chat = openChat(1).greeted()

        // A plain click with no 500 ms pause, since no tap came just before it.
        chat.binding.suggest.performClick()

        waitFor("the hints") { chat.valvaLioVm.hintsState.value.hints.isNotEmpty() }
        // The first hint names the character of the last message.
        assertEquals("Tell me more, Mia", chat.valvaLioVm.hintsState.value.hints.first())
    }

    @Test
    fun aSecondPhotoWithTooFewGemsOpensTheShop() {
        // Character 4 with the default balance of 0 gems: the first photo is free, so only the
        // second one meets the empty balance.
        val chat = openChat(4).greeted()
        chat.binding.photo.tap()
        waitFor("the free photo") {
            chat.valvaLioVm._state.value.listMessage.any { it is CharacterImageBindableItem } && !chat.valvaLioVm._state.value.isLoading
        }

        chat.binding.photo.tap()

        val activity = chat.requireActivity()
        // Either shop counts; shops are matched by the simple class name of any fragment in the
        // activity's manager.
        waitFor("the shop") { activity.supportFragmentManager.fragments.any { it.javaClass.simpleName in shops } }
        // The gem shop sheet (the store config's default) lists its packs.
        waitFor("the packs") { activity.supportFragmentManager.fragments.filterIsInstance<SolleTixBottomSheet>().single().binding.rcv.childCount > 0 }
        // Still a single image row: the unpaid second photo was never added.
        assertEquals(1, chat.valvaLioVm._state.value.listMessage.count { it is CharacterImageBindableItem })
    }

    @Test
    fun askingForAPhotoShowsANewOneFreeFirstThenForItsGems() {
        // Photos from the server are counted by their link under the server's /media/ path, so
        // other image rows in the list do not count.
        val chat = openChat(4, gems = 100).greeted()
        // The character's new photos, as the server made them.
        val photos = {
            chat.valvaLioVm._state.value.listMessage.filterIsInstance<CharacterImageBindableItem>()
                .count { it.characterImage.link.startsWith(server.baseUrl + "/media/") }
        }

        chat.binding.photo.tap()
        waitFor("the free photo") { photos() == 1 && !chat.valvaLioVm._state.value.isLoading }
        // The first photo is free, so the balance stays at 100.
        assertEquals(100, chat.valvaLioVm.currentGemUseCase().value)

        chat.binding.photo.tap()
        waitFor("the paid photo") { photos() == 2 && !chat.valvaLioVm._state.value.isLoading }
        // 100 - 6 = 94 after the paid photo.
        assertEquals(100 - 6, chat.valvaLioVm.currentGemUseCase().value) // the store config's price of the chat's second photo (UnlockConfig.forPhoto)
    }

    @Test
    fun aGiftCostsItsGemsAndTheCharacterThanksForIt() {
        // The store config (as the app saves it) prices the gifts.
        val app = RuntimeEnvironment.getApplication()
        // Three gift prices are saved before the chat opens, so the gift sheet offers those
        // prices.
        QUtils.setDataIAPConfig(app, QUtils.getIAPConfig(app).apply { gem_use_gift = listOf(30, 60, 90) })
        val chat = openChat(5, gems = 500).greeted()
        // Read back from the view model instead of assumed to be 500, so the expected balance
        // starts from what the screen holds.
        val gems = chat.valvaLioVm.currentGemUseCase().value

        chat.binding.gift.performClick()
        var sheet: ChooseGiftChatDialog? = null
        waitFor("the gift sheet") {
            sheet = chat.childFragmentManager.fragments.filterIsInstance<ChooseGiftChatDialog>().firstOrNull()
            sheet?.view != null
        }
        val gifts = sheet!!.binding.rcvGift
        // The gift list fills asynchronously; it is laid out only after it has items, so row 0
        // gets a view holder to click.
        waitFor("the gifts") { gifts.adapter!!.itemCount > 0 }
        gifts.layOut()
        sheet!!.binding.rcvGift.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the chosen gift") { sheet!!.viewModel.giftChoose.value != null }
        // The chosen gift is kept for its gemUse, the price that the balance must drop by.
        val gift = sheet!!.viewModel.giftChoose.value!!
        sheet!!.binding.send.performClick()

        // The loading rows must be gone too, so no placeholder is left behind once the thanks
        // arrive.
        waitFor("the thanks, and no loading row left", { chat.valvaLioVm._state.value.listMessage }) {
            chat.replies().any { "Thank you for the gift!" in it } && !chat.valvaLioVm._state.value.isLoading &&
                chat.valvaLioVm._state.value.listMessage.none { it is CharacterTextLoadingBindableItem || it is CharacterImageLoadingBindableItem }
        }
        // The balance drops by exactly the chosen gift's price, once.
        assertEquals(gems - gift.gemUse, chat.valvaLioVm.currentGemUseCase().value)
        // Exactly one gift row: the send added no duplicate.
        assertEquals(1, chat.valvaLioVm._state.value.listMessage.count { it is UserGiftBindableItem })
    }

    @Test
    fun theFirstChatAsksToSignInAndGuestGoesOn() {
        val app = RuntimeEnvironment.getApplication()
        // Turning the flag on makes the chat show the login sheet once, on this first chat.
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", true).commit()
        val chat = openChat(3)
        var sheet: LoginChatDialog? = null
        waitFor("the login sheet") {
            sheet = chat.childFragmentManager.fragments.filterIsInstance<LoginChatDialog>().firstOrNull()
            sheet?.view != null
        }

        // The guest's id before the sheet; choosing guest must keep it.
        val guest = appServer.graph.userSessionManager.get().userIdState.value

        // Unticked, the age box holds the sign-in back and shakes its row (frames follow the test's clock, so the shake is seen under way).
        ShadowChoreographer.setPaused(true)
        // This first tap leaves the age box unticked, so the guest tap that follows is held back.
        // The second pair of taps below ticks the box and goes through.
        sheet!!.binding.confirm18YearsOld.tap()
        sheet!!.binding.loginGuest.tap()
        // Five 20 ms steps advance 100 ms of fake time, partway into the shake, so the row is
        // still shifted from 0.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
        assertTrue(sheet!!.binding.layoutConfirmAge.translationX != 0f)
        // Real and fake time both pass, so the shake is over before the next taps; the sheet must
        // still be open.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(sheet!!.isAdded)
        sheet!!.binding.confirm18YearsOld.tap()
        sheet!!.binding.loginGuest.tap()

        waitFor("the sheet to close") { !sheet!!.isAdded }
        // Going on as a guest clears the flag, so the sheet does not show again.
        assertTrue(!app.getSharedPreferences(app.packageName, 0).getBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", true))
        // The same guest goes on, and the first message after the sheet gets its reply.
        assertEquals(guest, appServer.graph.userSessionManager.get().userIdState.value)
        chat.greeted().send("Hello")
        waitFor("the reply") { chat.replies().any { "You said \"Hello\"" in it } }
    }

    @Test
    fun theFirstChatsGoogleSignInSignsInTheTestAccount() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName, 0).edit().putBoolean("KEY_LOGIN_WHEN_FIRST_CHAT_2", true).commit()
        // A device without the system's credential service: Credential Manager asks the app's provider, the sign-in stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val chat = openChat(3)
        // The session manager comes from the app's generated component, the same graph the screen
        // uses.
        val session = ((app as MainApplication).generatedComponent() as ApplicationComponentImpl).userSessionManager.get()
        val guest = session.userIdState.value
        val sheet = chat.shown<LoginChatDialog>()

        sheet.binding.loginGoogle.tap()

        waitFor("the sheet to close") { !sheet.isAdded }
        // Sums the hits over every key ending in that path, whatever its prefix. 2 is the guest
        // sign-in in openChat plus the Google sign-in.
        assertEquals(2, server.hits.filterKeys { it.endsWith("account/get-token-social") }.values.sumOf { it.get() })
        // A different user id: the Google account replaced the guest.
        assertTrue(session.userIdState.value != guest)
    }

    @Test
    fun aScenarioModeIsBoughtWithGemsAndKept() {
        // 600 gems are enough for the 500-gem mode.
        val chat = openChat(1, gems = 600).greeted()

        chat.binding.scenario.performClick()
        var sheet: ScenarioBottomSheet? = null
        waitFor("the scenario sheet") {
            sheet = chat.childFragmentManager.fragments.filterIsInstance<ScenarioBottomSheet>().firstOrNull()
            // Waits until both modes are listed, so the position clicked below exists.
            sheet?.view != null && (sheet!!.binding.rcv.adapter?.itemCount ?: 0) == 2
        }
        val modes = sheet!!.binding.rcv
        modes.layOut()
        modes.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // the second mode, 500 gems

        // 600 - 500 = 100 once the purchase is charged.
        waitFor("the purchase") { chat.valvaLioVm.currentGemUseCase().value == 100 }
        val app = RuntimeEnvironment.getApplication()
        // The bought mode's id is kept in this string set in the app's preferences, so it stays
        // unlocked.
        assertTrue("2" in app.getSharedPreferences(app.packageName, 0).getStringSet("key_unlocked_scenario_mode_ids", emptySet())!!)
    }

    @Test
    fun theIntimacySheetShowsTheLevelsAndTheScoreTheServerGave() {
        val chat = openChat(2).greeted()
        chat.send("I adore sunflowers") // the stand-in scores a message 5 + its length mod 5: 8
        waitFor("the reply") { chat.replies().any { "sunflowers" in it } && !chat.valvaLioVm._state.value.isLoading }

        chat.binding.layoutLevel.performClick()

        var sheet: RalveRioBottomSheet? = null
        waitFor("the level sheet", { sheet?.view to sheet?.binding?.rvIntimacyLevels?.adapter?.itemCount }) {
            sheet = chat.childFragmentManager.fragments.filterIsInstance<RalveRioBottomSheet>().firstOrNull()
            (sheet?.view != null) && (sheet!!.binding.rvIntimacyLevels.adapter?.itemCount ?: 0) > 0
        }
        // The sheet lists 10 intimacy levels.
        assertEquals(10, sheet!!.binding.rvIntimacyLevels.adapter!!.itemCount)
        // 8 is the score from the message above, shown against 20.
        assertEquals("8/20", sheet!!.binding.tvProgressValue.text.toString())
    }

    @Test
    fun theMoreMenuDeletesTheChatAfterConfirming() {
        val chat = openChat(2).greeted()

        chat.binding.more.performClick()
        // The more menu is a PopupWindow, reached through the shadow application's latest popup.
        waitFor("the menu") { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView.findViewById<View>(R.id.itemDelete)!!.performClick()
        var confirm: View? = null
        waitFor("the confirmation") {
            // The confirmation is found by its class's simple name, then by a shown view whose
            // text is the delete string.
            val dialog = chat.childFragmentManager.fragments.firstOrNull { it.javaClass.simpleName == "BaseBottomDialog" }
            confirm = dialog?.view?.let { find(it, chat.getString(R.string.delete)) }
            confirm != null
        }
        confirm!!.performClick()

        // The delete request reached the server, and the chat fragment left the screen.
        waitFor("the deletion, and back") { server.hits.keys.any { it.endsWith("chat/delete") } && !chat.isAdded }
        // The exact toast text that the app shows after a deletion.
        assertEquals("Xóa chat thành công!", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Counts score requests over every key with this ending.
     */
    private fun scores() = server.hits.filterKeys { it.endsWith("user/add-score/v2") }.values.sumOf { it.get() }

    @Test
    fun aGalleryPhotoIsUnlockedOnceForItsGemsShownAndScoredInTheChat() {
        // 500 gems cover one gallery photo's price.
        val chat = openChat(1, gems = 500).greeted()

        chat.binding.character.tap()
        val gallery = chat.shown<MediaCharacterDialog>()
        waitFor("the photos") { gallery.contentAdapter.itemCount > 0 }
        // Re-reads item 0 on each call, since the adapter may replace the item once the photo is
        // unlocked.
        val photo = { (gallery.contentAdapter.getItem(0) as MediaGemBindableItem).mediaGem }
        val price = photo().gemUnlock
        val scored = scores()
        // The first tap on a locked photo unlocks it.
        gallery.binding.rcvMedia.layOut().findViewHolderForAdapterPosition(0)!!.itemView.tap()

        // Unlocked and scored exactly once more than before.
        waitFor("the photo shown unlocked, and scored") { photo().mediaLocal.isUnlocked && scores() == scored + 1 }
        gallery.binding.rcvMedia.layOut().findViewHolderForAdapterPosition(0)!!.itemView.tap() // now it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Checked after the second tap: opening the unlocked photo charged nothing more, so the
        // photo cost its price only once.
        assertEquals(500 - price, chat.valvaLioVm.currentGemUseCase().value)
    }

    @Test
    fun unlockAllUnlocksTheChatsLockedPhotosForTheirSummedPriceOnce() {
        // The store config sends the character's own photos with its replies (mode_chat), one with every message.
        val app = RuntimeEnvironment.getApplication()
        QUtils.setDataIAPConfig(app, QUtils.getIAPConfig(app).apply { mode_chat = 1; count_chat_analytic_first = 1; count_chat_analytic_frequency = 1 })
        // The character's gallery, once opened, keeps its photos; the chat opened again sends them.
        val first = openChat(1, gems = 500).greeted()
        first.binding.character.tap()
        // Opening the gallery once loads the character's photos for the next chat.
        waitFor("the photos") { first.shown<MediaCharacterDialog>().contentAdapter.itemCount > 0 }
        // A second activity on the same chat, with no new sign-in; the state carries over in the
        // app.
        val chat = showChat(1).greeted()
        val photos = { chat.valvaLioVm.state.value.listMessage.filterIsInstance<CharacterImageBindableItem>() }
        // One message at a time: each must bring exactly one more photo and leave no loading row
        // before the next send.
        listOf("Hello Mia", "Show me more", "And another").forEachIndexed { n, text ->
            chat.send(text)
            waitFor("photo ${n + 1}", { chat.valvaLioVm._state.value.listMessage }) {
                photos().size == n + 1 && !chat.valvaLioVm._state.value.isLoading &&
                    chat.valvaLioVm._state.value.listMessage.none { it is CharacterTextLoadingBindableItem }
            }
        }
        // The first photo is free; the other two stay locked until bought.
        waitFor("two locked photos", { photos().map { it.isUnlocked } }) { photos().count { !it.isUnlocked } == 2 }
        // The locked photos are captured before unlocking, for their unlockCost.
        val locked = photos().filter { !it.isUnlocked }
        val gems = chat.valvaLioVm.currentGemUseCase().value

        // The first photo row's button, once the list shows the rows that the state holds.
        var unlockAll: View? = null
        waitFor("the unlock-all button") {
            val shown = chat.valvaLioVm.state.value.listMessage
            // Lays out only once the adapter holds as many rows as the state, so the position of
            // the first photo matches; the button counts only if it is shown.
            unlockAll = chat.binding.rcvMessage.takeIf { it.adapter!!.itemCount == shown.size }?.layOut(20000)
                ?.findViewHolderForAdapterPosition(shown.indexOf(photos().first()))?.itemView?.findViewById<View>(R.id.unlock_all_photos)?.takeIf { it.isShown }
            unlockAll != null
        }
        unlockAll!!.tap()

        waitFor("every photo unlocked", { photos().map { it.isUnlocked } }) { photos().all { it.isUnlocked } }
        // The balance drops by the sum of the two locked photos' costs, charged once.
        assertEquals(gems - locked.sumOf { it.unlockCost }, chat.valvaLioVm.currentGemUseCase().value)
    }

    @Test
    fun theCharactersLanguageIsSavedForItsReplies() {
        val chat = openChat(1).greeted()

        chat.binding.language.tap()
        val dialog = chat.shown<LanguageCharacterDialog>()
        val rows = dialog.binding.rcv
        rows.layOut(20000)
        // The row position is Spanish's index in Language.ALL, so the dialog must list the
        // languages in that order.
        val spanish = Language.ALL.indexOfFirst { it.languageCode == "es" }
        rows.findViewHolderForAdapterPosition(spanish)!!.itemView.performClick()

        waitFor("the choice to be saved") { LanguageManager.loadSavedLanguage().languageCode == "es" }
        // The character answers in the language under this name.
        assertEquals("Spanish", LanguageManager.loadSavedLanguage().languageCodeCharacter)
        // Choosing a language closes the dialog.
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun memoryOpensTheStore() {
        val chat = openChat(1).greeted()

        chat.binding.memory.tap()
        // The dialog's active button starts the store.
        chat.shown<MemoryDialog>().binding.active.performClick()

        // The store is started for a result, so it is read from the started-for-result queue.
        val started = shadowOf(chat.requireActivity()).nextStartedActivityForResult
        assertEquals(IapActivity::class.java.name, started.intent.component!!.className)
        // Compared as strings, since Bundle has no value equality; the extras must match the ones
        // the store is opened with for memory.
        assertEquals(IapActivity.createIntent(chat.requireContext(), IapRequestCodes.MEMORY).extras.toString(), started.intent.extras.toString())
    }

    @Test
    fun removeAdsOffersThePurchaseWhichStaysUnpaid() {
        val chat = openChat(1).greeted()

        chat.binding.removeAds.tap()
        // This dialog is hosted by the activity, not by the chat fragment.
        val dialog = chat.shown<DialogRemoveAds>(chat.requireActivity().supportFragmentManager)
        // Waits for a price, so the buy button acts on a loaded offer.
        waitFor("the price") { dialog.binding.txtPrice.text.isNotBlank() }
        dialog.binding.btnBuyNow.tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The purchase never completes here, so ads stay on.
        assertTrue(!AdsUtils.isRemoveAds(chat.requireContext()))
    }

    /** The shown row of the list's last reply (the list laid out at a phone's size). */
    private fun ValvaLioFragment.lastReplyRow(): Pair<CharacterMessageBindableItem, View> {
        // Returns the state item together with its bound view, so a test can act on the view and
        // check the item.
        var row: Pair<CharacterMessageBindableItem, View>? = null
        waitFor("the last reply's row") {
            val shown = valvaLioVm.state.value.listMessage
            // The last character message in the state; its position is the row to bind.
            val index = shown.indexOfLast { it is CharacterMessageBindableItem }
            // As in the unlock test: layout only once the adapter's count matches the state.
            val view = binding.rcvMessage.takeIf { it.adapter!!.itemCount == shown.size }?.layOut(20000)?.findViewHolderForAdapterPosition(index)?.itemView
            // The adapter may still hold the list before the last change (another row at that place): wait for the reply's.
            row = view?.takeIf { it.findViewById<View>(R.id.message) != null }?.let { shown[index] as CharacterMessageBindableItem to it }
            row != null
        }
        return row!!
    }

    /**
     * Null when the session detail or the message is missing.
     */
    private fun ValvaLioFragment.interactionOf(id: Long) =
        valvaLioVm.state.value.chatSessionDetail?.messages?.firstOrNull { it.id == id }?.interaction

    @Test
    fun aReplyIsCopiedLikedAndReportedByItsDislike() {
        val chat = openChat(1).greeted()
        val (reply, row) = chat.lastReplyRow()
        val id = reply.characterMessage.id

        val clipboard = chat.requireContext().getSystemService(ClipboardManager::class.java)!!
        // A long press on the message copies its text.
        row.findViewById<View>(R.id.message)!!.performLongClick()
        waitFor("the copy") { clipboard.primaryClip != null }
        // The clipboard holds exactly the reply's text.
        assertEquals(reply.characterMessage.message.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())

        row.findViewById<View>(R.id.like)!!.tap()
        // The like is kept on the message and also sends a score request.
        waitFor("the like") { chat.interactionOf(id) == Interaction.Liked && server.hits.keys.any { it.endsWith("user/add-score/v2") } }

        // The row is looked up again, since the like may have rebound the list.
        chat.lastReplyRow().second.findViewById<View>(R.id.dislike)!!.tap()
        // The report fragment may be nested, so findIn searches the whole fragment tree.
        val report = findIn<ReportFragment>(chat.requireActivity().supportFragmentManager)
        report.requireView().findViewById<RadioButton>(R.id.radioSpam)!!.performClick()
        report.requireView().findViewById<View>(R.id.submitButton)!!.performClick()
        // The submitted report is kept on the message as Disliked(5).
        waitFor("the report, kept with the message") { chat.interactionOf(id) == Interaction.Disliked(5) }
    }

    @Test
    fun aNewPhotoIsPreviewedFullScreen() {
        // Character 4's first photo is free, so it shows with no shop.
        val chat = openChat(4).greeted()

        chat.binding.photo.tap()

        val preview = chat.shown<PreviewImageDialog>()
        // The preview gets the new photo's link from the server's media path.
        assertTrue(preview.requireArguments().getString("KEY_LINK")!!.startsWith(server.baseUrl + "/media/"))
        // Tapping anywhere on the preview closes it.
        preview.binding.root.performClick()
        waitFor("the preview to close") { !preview.isAdded }
    }

    /**
     * Each fragment comes before its children, so the whole tree is flattened.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Like shown, but searching every nested manager.
     */
    private inline fun <reified T : Fragment> findIn(fm: FragmentManager): T {
        var found: T? = null
        waitFor(T::class.java.simpleName) { found = all(fm).filterIsInstance<T>().firstOrNull(); found?.view != null }
        return found!!
    }

    /** The shown view whose text is [text]. */
    private fun find(view: View, text: String): View? = when {
        // Only shown text views count, so a hidden copy of the same label is skipped.
        view is TextView && view.isShown && view.text.toString() == text -> view
        // Depth-first; the first match in child order wins.
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Simple class names of either shop that a missing-gems photo may open.
     */
    private val shops = setOf("SolleTixBottomSheet", "SubscriptionAndTopUpDialog")
}

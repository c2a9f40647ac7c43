/*
 * Exercises the For You card deck: its top card, a skip, a tap, a tag, the offline start and the
 * gems button. Most tests open the deck through forYouDeck() from MainScreens. The top card is
 * located through the CardStackLayoutManager's topPosition, because the visible card moves as
 * cards are swiped. One test drives the ViewModel directly, to check how a late cache read merges
 * with the page from the server.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.foryou

import android.os.Looper
import app.chat.CacheRepository
import app.coroutines.TaskContinuation
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.DataPopularResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.cardstackview.CardStackLayoutManager
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainScreens
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.viewholder.CharacterCardBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildFragment
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** For You's deck against the stand-in server: its cards, a skip, a tap into the chat, the gems into the store. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class ForYouTest : MainScreens() {

    /**
     * Looks up the holder at the current top position and its swipeView. The !! calls fail the
     * test if that card is not bound yet.
     */
    private fun ForYouFragment.topCard(): CustomImageSwipe {
        val top = (cardStackLayoutManager.value as CardStackLayoutManager).state.topPosition
        return binding.cardStackView.findViewHolderForAdapterPosition(top)!!.itemView.findViewById<CustomImageSwipe>(R.id.swipeView)!!
    }

    @Test
    fun theDeckShowsTheServersCharactersAndSkipSwipesTheTopCard() {
        // actionClose on the top card is the skip button; a skip from position 0 moves the top to
        // 1.
        val fragment = launch().forYouDeck()
        fragment.topCard().binding.actionClose.performClick()
        // The cards' images keep arriving from the server meanwhile: the swipe goes on through their layouts.
        waitFor { (fragment.cardStackLayoutManager.value as CardStackLayoutManager).state.topPosition == 1 }
    }

    @Test
    fun aTapOnTheTopCardOpensThatCharactersChat() {
        val activity = launch()
        val deck = activity.forYouDeck()
        // Before any swipe the top card is adapter item 0, so its id is the one the chat must
        // receive.
        val top = (deck.groupieAdapter.getItem(0) as CharacterCardBindableItem).dataPopularList.id
        deck.topCard().performClick()
        idle()
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
        assertEquals(top, activity.chatArgument())
    }

    @Test
    fun aTagOnTheTopCardOpensSearchWithThatTagFirst() {
        val activity = launch()
        val card = activity.forYouDeck().topCard()
        // Tag rows bind after the card itself, so the test waits for the first tag's holder before
        // tapping it.
        waitFor { card.binding.listTag.findViewHolderForAdapterPosition(0) != null }
        card.binding.listTag.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val search = activity.screen<SearchChildFragment>()
        // The categories come meanwhile (SearchChildViewModel.getAllCategory): the row keeps Mia's tags.
        waitFor { search.viewModel.categoryAll.value != null }
        // Sleeps on the real clock so work running off the main thread can post its result. The
        // idle that follows then runs that result before the row is read.
        Thread.sleep(300)
        idle()
        assertEquals(listOf("Sweet", "Playful"), search.adapterCategoryAdapter.currentList.map { it.cateName })
    }

    @Test
    fun offlineTheDeckComesFromTheCache() {
        // The first launch leaves the deck in the local cache, so the second MainActivity has data
        // to show after the server stops.
        launch().forYouDeck()
        server.stop()
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // A fresh activity is built instead of recreating the old one, so the deck has to be
        // loaded again from storage.
        waitFor { again.screen<ForYouFragment>().ids().isNotEmpty() }
    }

    @Test
    fun theCachedDeckLandingAfterTheServersPageLeavesTheServersDeck() {
        val viewModel = launch().forYouDeck().viewModel
        // The cache read as the ViewModel starts (TaskContinuation 4) lands late, the cache holding a card the page has not.
        val cache = (viewModel.getCharacterPopularCacheUC.repository as CacheRepository).characterCacheSource.characterDao
        runBlocking {
            // Puts a sixth character, "Eve", into the cache. The server's page holds only ids 1 to
            // 5.
            cache.insertCharacter(CharacterLocal(6, null, "Eve", null, null, null, null, null, null, null, null, null), null, null, 5)
            // Invokes the continuation by hand so the cache result arrives after the page is
            // already in the state.
            TaskContinuation(4, viewModel).invoke(null)
        }
        // The deck must still be exactly ids 1 to 5, in order: the late cache result neither
        // replaces the page nor adds Eve.
        assertEquals(listOf(1, 2, 3, 4, 5), viewModel.state.value.character.map { (it as DataPopularResponse).id })
    }

    @Test
    fun theGemsOpenTheStore() {
        val activity = launch()
        activity.forYouDeck().binding.frGems.performClick()
        idle()
        assertEquals(IapActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}

/*
 * Walks from the Discover tab to the search screen, runs the keyword "moon" through the keyboard's
 * search action, and taps the single result. The test then checks that the chat destination opened
 * with that result's id.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.search_child

import android.view.inputmethod.EditorInfo
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.MainScreens
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Search, reached from Discover, against the stand-in server: a keyword gives its results and a tap opens the chat. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class SearchTest : MainScreens() {

    @Test
    fun aKeywordGivesItsResultsAndATapOpensTheChat() {
        val activity = launch()
        activity.binding.discover.performClick()
        idle()
        activity.screen<DiscoverFragment>().binding.btnSearch.performClick()
        idle()
        val search = activity.screen<SearchChildFragment>()
        search.binding.etSearch.setText("moon")
        // The query is sent by the editor's IME_ACTION_SEARCH action, not by a button, so the
        // field's editor-action listener is what gets tested.
        search.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { search.adapterListDiscoverAdapter.itemCount == 1 }
        // The result count can be right before the RecyclerView has laid the row out, so the test
        // also waits for a holder at position 0.
        waitFor { search.binding.listSearch.findViewHolderForAdapterPosition(0) != null }
        search.binding.listSearch.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
        // 3 is the id of the one character expected to match "moon".
        assertEquals(3, activity.chatArgument())
    }
}

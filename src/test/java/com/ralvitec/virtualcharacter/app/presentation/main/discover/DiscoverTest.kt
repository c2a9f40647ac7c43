/*
 * Checks the Discover tab end to end through MainScreens' helpers. Each test opens the tab with
 * discover(), which also waits for the first page of five characters. Then it works the category
 * row, the filter sheet, a grid row or the gems button. Results are read from the fragment's
 * ViewModel state and adapters. Screen changes are read from the NavController or from the next
 * started activity.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.discover

import android.os.Looper
import com.ralvitec.virtualcharacter.app.R
import java.time.Duration
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.ralvitec.virtualcharacter.app.presentation.main.MainScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** Discover against the stand-in server: the filter sheet narrows the grid; a tap opens the chat; the gems open the store. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class DiscoverTest : MainScreens() {

    /**
     * Waits for five characters because that is the page the first Discover load is expected to
     * bring. A different count leaves waitFor waiting.
     */
    private fun MainActivity.discover(): DiscoverFragment {
        binding.discover.performClick()
        idle()
        return screen<DiscoverFragment>().also { waitFor { it.shown() == 5 } }
    }

    /**
     * Gives the state's character count only once searchAdapter holds at least that many items,
     * and null before that. For example, a state of 5 with an adapter still at 3 gives null, so
     * waitFor { shown() == 5 } keeps waiting until the grid has caught up.
     */
    private fun DiscoverFragment.shown() = viewModel.getState().value.characters.size.takeIf { searchAdapter.itemCount >= it }

    @Test
    fun aFreshStartShowsTheServersCategoriesAndTags() {
        val fragment = launch().discover()
        // Three categories and six tags must both have arrived. They come from separate loads, so
        // one waitFor covers whichever lands last.
        waitFor { fragment.adapterCategoryAdapter.itemCount == 3 && fragment.viewModel.getListTag().value?.size == 6 }
    }

    /**
     * The sheet is found as a child fragment under the tag "filter_sheet". The cast throws if
     * tapping filterCategory did not add it.
     */
    private fun DiscoverFragment.filterSheet(): BottomSheetFilter {
        binding.filterCategory.performClick()
        idle()
        return childFragmentManager.findFragmentByTag("filter_sheet") as BottomSheetFilter
    }

    @Test
    fun theFilterSheetNarrowsTheChosenCategoryAndItsResetClearsWhatItShows() {
        val fragment = launch().discover()
        waitFor { fragment.adapterCategoryAdapter.itemCount == 3 }
        // Anime: Mia (20) and Sofia (26); with 25-35, Sofia alone (Realistic's Hana, 28, is not Anime).
        fragment.binding.listAllCategory.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { fragment.shown() == 2 }
        var sheet = fragment.filterSheet()
        sheet.binding.btnAge2535.performClick()
        sheet.binding.btnApply.performClick()
        waitFor { fragment.shown() == 1 }
        // Lets the main looper run a second of posted work before the sheet is opened a second
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        sheet = fragment.filterSheet()
        sheet.binding.btnFemale.performClick()
        sheet.binding.btnReset.performClick()
        waitFor { fragment.shown() == 2 }
        // Reset is checked on the second sheet: neither the age choice made in the first session
        // nor the female choice from this one stays selected.
        assertFalse(sheet.binding.btnAge2535.isSelected || sheet.binding.btnFemale.isSelected)
        // Applying the cleared sheet must keep the two Anime characters, so the chosen category
        // still narrows the grid.
        sheet.binding.btnApply.performClick()
        waitFor { fragment.shown() == 2 }
    }

    @Test
    fun aTapOnACharacterOpensItsChat() {
        val activity = launch()
        val fragment = activity.discover()
        fragment.binding.listSearch.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(R.id.valvaLioFragment, activity.navController.currentDestination?.id)
        // The chat's argument must be the id of the first character in the state, the one in
        // adapter position 0.
        assertEquals(fragment.viewModel.getState().value.characters[0].id, activity.chatArgument())
    }

    @Test
    fun theGemsOpenTheStore() {
        val activity = launch()
        activity.discover().binding.frGems.performClick()
        idle()
        // nextStartedActivity gives the intent the activity started, so the store must have been
        // launched rather than navigated to.
        assertEquals(IapActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}

/*
 * Opens IapActivity straight from the intents IapIntents builds for each request code and checks
 * which store page comes up and what it shows: the subscription plans, the six gem packs, the
 * combined page when the config enables it, and the daily check-in. Pages are read from the
 * NavHostFragment's primary fragment, and rows are found by the visible text of their TextViews.
 * Purchases here are not paid, so the tests check that nothing changes: the user stays non-premium
 * and the gem balance stays 0.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.iap.IapIntents
import app.iap.IapRequestCodes
import com.core.adslib.sdk.common.utils.AdsUtils
import com.core.adslib.sdk.iap.inapp.model.IAPConfig
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.dialog.PurchaseLoadingDialog
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration
import org.junit.Rule
import testutil.AppServerRule
import testutil.AppStart

/** The store as the app opens it: IapActivity on the page that its request code asks for, the billing stand-in unpaid. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class StoreTest {
    @get:Rule val appServer = AppServerRule("store-test")
    private val server get() = appServer.server

    /** Runs the main looper (and lets the background loads finish) until [done] holds. */
    private fun waitFor(what: String, done: () -> Boolean) = assertTrue(what, AppStart.idleUntil(20, Duration.ofMillis(100), done))

    /**
     * Idles the main looper once after setup, so the first navigation and layout are done before a
     * test reads the page.
     */
    private fun open(code: IapRequestCodes): IapActivity {
        val intent = IapIntents.createIntent(RuntimeEnvironment.getApplication(), code)
        return Robolectric.buildActivity(IapActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Casts headerLazy's value to NavHostFragment; null when no page has been navigated to.
     */
    private val IapActivity.page: Fragment?
        get() = (headerLazy.value as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /**
     * Depth-first collection of the text of every shown TextView under the view; hidden ones are
     * skipped, so a row matches only on what the user sees.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * Only bound children are searched, so the row must be laid out; first() throws when no child
     * shows the text.
     */
    private fun RecyclerView.row(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { text in texts(it) }

    @Test
    fun subscribeShowsThePlansAndAnUnpaidPurchaseLeavesTheUserFree() {
        val store = open(IapRequestCodes.SHOP)
        val page = store.page as SubscriptionFragment
        val plans = page.binding.rcvSubscription
        // The plans load in the background; at least two rows must be bound before the Monthly and
        // Year rows are looked up.
        waitFor("plans shown") { plans.childCount >= 2 }
        val monthly = texts(plans.row("Monthly"))
        assertTrue(monthly.toString(), monthly.any { it.startsWith("10$") })
        val year = texts(plans.row("Year"))
        // Both checks must hold on the one row: some text ending in a percent sign and some text
        // containing the $49.99 price.
        assertTrue(year.toString(), year.any { it.endsWith("%") } && year.any { "$49.99" in it })

        // With the purchase unpaid, the click must leave premium off and the store on the same
        // page.
        plans.row("Monthly").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AdsUtils.isPremium(store))
        assertTrue(store.page is SubscriptionFragment)

        page.binding.privacyPolicy.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The privacy link leaves the app through an ACTION_VIEW intent, which Robolectric records
        // rather than opens.
        assertEquals(Intent.ACTION_VIEW, shadowOf(store).nextStartedActivity.action)
    }

    @Test
    fun buyGemsShowsThePacksAndNeitherAnUnpaidPurchaseNorAMissingAdAddsGems() {
        val store = open(IapRequestCodes.GEMS)
        val page = store.page as TopUpFragment
        waitFor("packs shown") { page.binding.rcv.childCount > 0 }
        // Each gem pack once, and no other product (a plan, remove-ads) sold as one.
        assertEquals(6, page.binding.rcv.adapter!!.itemCount)
        // first() takes the top text of each bound row, the pack's gem count, in adapter order.
        val gems = (0 until 6).map { texts(page.binding.rcv.getChildAt(it)).first() }
        assertEquals(listOf("50 Gems", "150 Gems", "400 Gems", "1000 Gems", "3000 Gems", "6000 Gems"), gems)
        val pack = page.binding.rcv.getChildAt(0)
        assertTrue(texts(pack).toString(), texts(pack).any { "$" in it })

        // Taps the first pack, then the rewards action, which the test expects to find no ad to
        // show.
        pack.findViewById<View>(com.ralvitec.virtualcharacter.app.R.id.background)!!.performClick()
        page.binding.subViewRewards.action.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", page.binding.layoutGem.txtGem.text.toString())
        // No loading dialog remains, so neither path left a purchase in progress.
        assertFalse(store.supportFragmentManager.fragments.any { it is PurchaseLoadingDialog })
    }

    @Test
    fun theCombinedStoreOpensWhenTheConfigAsksForIt() {
        // Stored through QUtils before open(), so IapActivity reads the flag when it picks the
        // page for GEMS.
        QUtils.setDataIAPConfig(RuntimeEnvironment.getApplication(), IAPConfig().apply { is_iap_and_gem_shop = true })
        val store = open(IapRequestCodes.GEMS)
        // The message shows the actual page when the check fails.
        assertTrue(store.page.toString(), store.page is SubscriptionAndTopUpFragment)
    }

    @Test
    fun theDailyTaskPageShowsTheCheckInDaysWithoutMissions() {
        // The default store config has no missions: the check-in days don't wait on them.
        val store = open(IapRequestCodes.DAILY_TASK)
        val page = store.page as DailyTaskFragment
        val daily = page.binding.dailyReward
        // At least seven day rows must be bound and the check-in button shown, which means the
        // page finished loading its days.
        waitFor("check-in days shown") { daily.rcvDailyReward.childCount >= 7 && daily.checkIn.isShown }
    }
}

/*
 * Starts the app to its main screen against the rule's server, then triggers two promotion places
 * and waits for the dialog each one opens: DialogTalmeVik from the floating sale button, and
 * DialogLimitOfferSale after the back-from-chat event. The most recently added DialogFragment is
 * taken as the offer on screen.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off

import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.DialogFragment
import promotion.PromotionSource
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1.DialogLimitOfferSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option2.DialogTalmeVik
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import testutil.AppStart
import org.junit.Rule
import testutil.AppServerRule

/** The sale offers on the main screen: the offer that PromotionDialogVM picks for a place opens in its dialog. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = com.ralvitec.virtualcharacter.app.presentation.MainApplication::class)
@LazyApplication(LazyLoad.ON)
class PromotionTest {
    @get:Rule val appServer = AppServerRule()
    private val server get() = appServer.server

    /**
     * The last DialogFragment among the activity's top-level fragments, or null; dialogs added to
     * a child fragment manager are not seen.
     */
    private fun MainActivity.shownOffer(): DialogFragment? =
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    @Test
    fun theFloatingSaleButtonAndBackFromChatOpenTheirOffers() {
        val main = AppStart.toMain(server)
        val time = SystemClock.uptimeMillis()
        // The button gets a raw down and up pair at one shared timestamp, at point (10, 10) inside
        // it, rather than performClick.
        main.binding.btnSaleHome.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        main.binding.btnSaleHome.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // Each round sleeps 20 ms, so work on other threads can progress between looper idles.
        assertTrue("sale offer shown", AppStart.idleUntil(20) { Thread.sleep(20); main.shownOffer() is DialogTalmeVik })

        // The first offer is dismissed so the next lastOrNull() check can only pass on the dialog
        // the chat event opens.
        main.shownOffer()!!.dismiss()
        // BACK_CHAT is sent directly rather than by navigating out of a chat.
        main.sendPromotionEvent(PromotionSource.BACK_CHAT)
        assertTrue("limited offer shown", AppStart.idleUntil(20) { Thread.sleep(20); main.shownOffer() is DialogLimitOfferSale })
    }
}

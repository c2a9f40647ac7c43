/*
 * Runs one deferred UI step, chosen by action, when posted as a Runnable. Actions 0 to 2 reveal
 * the close button of one of three sale dialogs, and only action 0 also enables it. Action 3 sizes
 * the subscription screen's bottom spacer a single time so the content reaches the visible
 * window's lower edge. Any other action asks the input method to show the soft keyboard for a
 * view. Each branch reads the target through its own binding type and nothing else, so no state is
 * shared between actions.
 */
package v7

import android.graphics.Rect
import android.os.Build
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import utils.dpToPx
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1.DialogLimitOfferSale
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option2.DialogTalmeVik
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.DialogRemoveAds
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionFragment
import app.ui.ViewHelper
import com.ralvitec.virtualcharacter.app.ui.binding.DialogTalmeVikBinding
import com.ralvitec.virtualcharacter.app.ui.binding.DialogLimitOfferSaleBinding
import com.ralvitec.virtualcharacter.app.ui.binding.DialogRemoveAdsBinding
import app.ui.binding.SubscriptionFragmentBinding
import com.ralvitec.virtualcharacter.app.util.ColorResolver

/**
 * Each action expects its own target type: 0 a DialogLimitOfferSale, 1 a DialogTalmeVik, 2 a
 * DialogRemoveAds, 3 a SubscriptionFragment, any other value a View. A mismatch fails the cast.
 */
class SaleOfferRunnable(
    val target : Any,
    val action : Int
) : Runnable {
    override fun run() {
        when(action) {
            0 -> {
                val d = target as DialogLimitOfferSale
                val binding = d.binding as DialogLimitOfferSaleBinding
                ViewHelper.setVisible(binding.close)
                ViewHelper.enable(binding.close)
            }
            1 -> {
                val d = target as DialogTalmeVik
                val binding = d.binding as DialogTalmeVikBinding
                ViewHelper.setVisible(binding.close)
            }
            2 -> {
                val d = target as DialogRemoveAds
                val binding = d.binding as DialogRemoveAdsBinding
                ViewHelper.setVisible(binding.close)
            }
            3 -> {
                val f = target as SubscriptionFragment
                // The loaded flag lets this sizing run only until it is set, so later runs leave
                // the spacer as it is.
                if (!f.loaded) {
                    // Reads measured heights, so this must run after layout; before that, the
                    // views report a height of zero.
                    val monthlyHeight = ((f.binding as SubscriptionFragmentBinding).rootLayout.height)
                    val locations = IntArray(2)
                    (f.binding as SubscriptionFragmentBinding).contentLayout.getLocationInWindow(locations)
                    val weeklyBottom = locations[1] + (f.binding as SubscriptionFragmentBinding).contentLayout.height
                    val top = 32.dpToPx()
                    val activity = f.requireActivity()
                    val rect = Rect()
                    val w = activity.window
                    w.decorView.getWindowVisibleDisplayFrame(rect)
                    // Height of the screen area below the visible window frame (bottom inset).
                    val bottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // From API 30 on, the current window metrics bounds give the full window
                        // height, including the system bars.
                        activity.windowManager.currentWindowMetrics.bounds.height() - rect.bottom
                    } else {
                        val display = activity.windowManager.defaultDisplay
                        // defaultDisplay can be null, and in that case the system resources'
                        // metrics are used instead of the real display size.
                        val metrics = display?.let {
                            DisplayMetrics().apply {
                                it.getRealMetrics(this)
                            }
                        } ?: Resources.getSystem().displayMetrics
                        val displayHeight = metrics.heightPixels
                        displayHeight - rect.bottom
                    }
                    // Grow the bottom space by what is left below the content, minus a 32dp margin and the bottom inset.
                    val h = (monthlyHeight - top - bottom - weeklyBottom) + (f.binding as SubscriptionFragmentBinding).bottomSpace.height
                    val lps = (f.binding as SubscriptionFragmentBinding).bottomSpace.layoutParams
                    // Assigning layoutParams requests a new layout, so the assignment is skipped
                    // when the height already matches.
                    if (lps.height != h) {
                        lps.height = h
                        (f.binding as SubscriptionFragmentBinding).bottomSpace.layoutParams = lps
                    }
                    f.loaded = true
                }
            }
            else -> {
                val v = target as View
                // The input method service lookup may return null, and the safe call then turns
                // the request into a no-op.
                val imm = ColorResolver.getSystemService(v.context, InputMethodManager::class.java)
                imm?.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

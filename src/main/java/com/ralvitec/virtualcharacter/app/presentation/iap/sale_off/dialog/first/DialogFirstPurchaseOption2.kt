/*
 * Shows a non-cancelable first-purchase offer, styled in code with gradient drawables instead of a
 * static image. When setup runs, it applies a bordered gradient card, a solid gradient behind the
 * headline and gradient text on the two gem views. After that, it hides the close button for the
 * configured number of seconds, using a main-thread Handler. A buy click records the flow type and
 * placement on the view model before the purchase flow starts. A close click reports the time on
 * screen and dismisses through trackClose. View destruction logs "iap_close" with the time on
 * screen and cancels any pending reveal.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.iap.inapp.util.QUtils
import click.setOnSafeClick
import app.ui.binding.FirstPurchaseOption2Binding
import gradients.GradientOrientation
import gradients.LinearGradientBackground
import gradients.SolidGradientBackground
import observers.launchAndRepeatLifeCycle
import purchase.PurchaseActionHolder
import units.dpToPx
import views.applyGradientColors
import views.disable
import views.enable
import views.invisible
import views.visible

class DialogFirstPurchaseOption2 : BaseDialogFragment<FirstPurchaseOption2Binding>() {
    private var viewStartTime = 0L
    val viewModel: PromotionDialogVM by viewModels()
    /**
     * Runs the delayed reveal of the close button on the UI thread; onDestroyView clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    var pendingAction: PurchaseActionHolder? = null

    init {
        isCancelable = false
    }

    override fun inflateBinding(inflater: LayoutInflater): FirstPurchaseOption2Binding {
        return FirstPurchaseOption2Binding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.buy.setOnSafeClick {
            trackPurchase(UMPKey.IAP_INTRO, TrackingKey.IAP_FIRST_PURCHASE, false)
            viewModel.updatePurchaseFlowType("first_purchase")
            viewModel.updatePurchaseFlowPlacement(UMPKey.IAP_INTRO)
            PurchaseAction.trigger(
                this,
                PurchaseAction.Flow.PROMOTION,
                PurchaseAction.Placement.IAP_INTRO,
                showLoading = false
            )
        }
        binding.close.setOnSafeClick {
            // The time since view creation is worked out at click time, and dismissal is handed to
            // trackClose as its trailing lambda rather than called directly.
            trackClose(UMPKey.IAP_INTRO, TrackingKey.IAP_FIRST_PURCHASE, false, System.currentTimeMillis() - viewStartTime) {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun setupObservers() {
        this.launchAndRepeatLifeCycle {
        }
    }

    override fun loadData() {

        val border = dpToPx(1) // độ dày border
        // The card's corner radius is 32 dp, converted to pixels as a float for the drawable.
        val radius = dpToPx(32).toFloat()
        // The first and last stops are the same colour, so the left-to-right gradient is
        // symmetric, with the dark stop at the centre.
        val colors = intArrayOf(
            Color.parseColor("#FE3273"),
            Color.parseColor("#4B0F27"),
            Color.parseColor("#FE3273")
        )
        val bg = LinearGradientBackground(border, radius, colors, GradientOrientation.LEFT_RIGHT)
        binding.bg.background = bg

// nền đặc với gradient
        val colorsTxt = intArrayOf(
            Color.parseColor("#F95A8C"),
            Color.parseColor("#FFBAD0"),
            Color.parseColor("#F95A8C")
        )
        // Only colours are passed, so every other setting of this drawable keeps its default.
        val bgTxt = SolidGradientBackground(colors = colorsTxt)
        binding.txtFirstPurchase.background = bgTxt

        // Both gem views use the same five stops at 90 degrees, with the light stop in the middle,
        // so they match.
        binding.gem2.applyGradientColors(angle = 90f,
            intArrayOf(
            Color.parseColor("#FF0051"),
            Color.parseColor("#FF0051"),
            Color.parseColor("#FFDEE8"),
            Color.parseColor("#FF0051"),
            Color.parseColor("#FF0051")
            )
        )
        binding.tvGemsTotal.applyGradientColors(angle = 90f,
            intArrayOf(
                Color.parseColor("#FF0051"),
                Color.parseColor("#FF0051"),
                Color.parseColor("#FFDEE8"),
                Color.parseColor("#FF0051"),
                Color.parseColor("#FF0051")
            )
        )
        // As in the first-purchase dialog, zero or less shows the close button at once, and a
        // positive value waits that many seconds; for example, 5 gives 5000 ms.
        val delayClose = QUtils.getIAPConfig(requireContext()).delay_close_popup_sale
        if (delayClose <= 0) {
            binding.close.visible()
            binding.close.enable()
        } else {
            binding.close.invisible()
            binding.close.disable()
            // Drops any earlier queued reveal so that a second loadData run does not schedule two.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                binding.close.visible()
                binding.close.enable()
            }, delayClose * 1000L)
        }
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogZoomAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Recorded before the base setup runs, so both the close-click timing and the destroy log
        // measure from here.
        viewStartTime = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        val viewTime = System.currentTimeMillis() - viewStartTime
        Tracking.logIAP("iap_close", bundleOf("view_time" to viewTime))
        // Stops a still-pending reveal from running against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}

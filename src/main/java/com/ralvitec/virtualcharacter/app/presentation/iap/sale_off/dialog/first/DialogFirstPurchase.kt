/*
 * Shows a non-cancelable first-purchase promotion dialog with a buy button and a close button that
 * may appear only after a delay. Once the view exists, setup fills a play-once-then-repeat
 * animation image and schedules the close button's reveal on a main-thread Handler. A buy click
 * records the flow type and placement on the shared view model before starting the purchase flow.
 * The time from view creation to view destruction is logged as "iap_close", and any pending reveal
 * is cancelled at that point.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.first

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.iap.inapp.util.QUtils
import com.orhanobut.hawk.Hawk
import click.setOnSafeClick
import app.ui.binding.FirstPurchaseBinding
import observers.launchAndRepeatLifeCycle
import views.disable
import views.enable
import views.invisible
import views.visible

class DialogFirstPurchase : BaseDialogFragment<FirstPurchaseBinding>() {

    /**
     * Epoch millis taken when the view is created; onDestroyView subtracts it to get the on-screen
     * time.
     */
    private var viewStartTime = 0L
    private val viewModel: PromotionDialogVM by viewModels()
    /**
     * Bound to the main looper so the delayed close-button reveal runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Back presses and outside touches cannot dismiss the dialog, so it is dismissed only by
        // the click handlers in setupListeners.
        isCancelable = false
    }

    override fun inflateBinding(inflater: LayoutInflater): FirstPurchaseBinding {
        return FirstPurchaseBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.main.setOnSafeClick {
            dismissAllowingStateLoss()
        }
        binding.btnBuyNow.setOnSafeClick {
            IAPEvent.trackClickIAPV2(TrackingKey.IAP_FIRST_PURCHASE)
            // The view model is given the flow type and placement before PurchaseAction.trigger
            // runs, so they are already set when the purchase flow starts.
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
            dismissAllowingStateLoss()
        }
    }

    override fun setupObservers() {
        this.launchAndRepeatLifeCycle {
        }
    }

    override fun loadData() {
        // A value of zero or less shows the close button at once; a positive value is in seconds,
        // so 3 hides it for 3 * 1000 = 3000 ms.
        val delayClose = QUtils.getIAPConfig(requireContext()).delay_close_popup_sale
        if (delayClose <= 0) {
            binding.close.visible()
            binding.close.enable()
        } else {
            binding.close.invisible()
            binding.close.disable()
            // Clears any reveal queued by an earlier loadData run, so only one delayed reveal is
            // pending at a time.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                binding.close.visible()
                binding.close.enable()
            }, delayClose * 1000L)
        }

        // Hawk defaults the flag to true, so the first showing gets anim_first_purchase and writes
        // false right away; every later showing, in this or a later session, gets
        // anim_first_purchase_2.
        val imageBackgroundr = if (Hawk.get<Boolean>("IS_FIRST_SHOW", true)) {
                Hawk.put("IS_FIRST_SHOW", false)
                R.drawable.anim_first_purchase
            } else {
                R.drawable.anim_first_purchase_2
            }

            // The decode is capped at 400x225 with AT_MOST, so the bitmap is never larger than
            // that, whatever the drawable's source size.
            Glide.with(requireContext())
                .asDrawable()
                .load(imageBackgroundr)
                .override(400, 225)
                .downsample(DownsampleStrategy.AT_MOST)
                .into(binding.imgAnim)
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogZoomAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super runs, so the timer starts before the base class does its own view
        // setup.
        viewStartTime = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        val viewTime = System.currentTimeMillis() - viewStartTime
        Tracking.logIAP("iap_close", bundleOf("view_time" to viewTime))
        // Removes the pending reveal so it cannot touch the binding after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}

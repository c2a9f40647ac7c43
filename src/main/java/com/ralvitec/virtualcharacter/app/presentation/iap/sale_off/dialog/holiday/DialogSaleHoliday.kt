/*
 * Shows a purchase dialog for the offer in `offer` that cannot be cancelled by back press or
 * outside taps, using views bound by hand from dialog_sale_gems_holiday. loadData hides and
 * disables the close button, then re-enables it after a configured number of seconds through a
 * main-thread Handler; onDestroyView clears that Handler. Tapping buy wraps `offer` in a
 * PromotionEvent for the activity-scoped PromotionDialogVM. The observer on that view model's
 * state closes the dialog in three cases: on a successful purchase once the animation flag is
 * true, on a promotion result, or on an error after logging and clearing it. Time on screen, from
 * onViewCreated to onDestroyView, is logged as view_time.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.holiday

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import clicks.setOnSafeClickListener
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.StrokedTextView
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.iap.app.base.BaseAppUI
import com.core.adslib.sdk.iap.inapp.util.QUtils
import androidx.viewbinding.ViewBindings
import coroutines.launchOnViewLifecycle
import app.observers.StateObserverCoroutine
import om.launchOnLifecycle
import databinding.DialogSaleGemsHolidayBinding
import promotion.PromotionEvent
import promotion.PurchaseActionHolder
import views.disable
import views.enable
import views.setInvisible
import views.setVisible

class DialogSaleHoliday : BaseDialogFragment<DialogSaleGemsHolidayBinding>() {
    init {
        // With this false, the close button and the state observer below are what close the
        // dialog.
        isCancelable = false
    }

    /**
     * Scoped to the activity, so the purchase state is shared with anything else in that activity
     * that uses PromotionDialogVM.
     */
    private val promotionViewModel: PromotionDialogVM by activityViewModels()

    /**
     * The caller must assign this before buy is tapped; while it is null, sendOfferEvent does
     * nothing.
     */
    var offer: PurchaseActionHolder? = null
    /**
     * Start of the timing window; onDestroyView subtracts it from the current time to get
     * view_time.
     */
    private var viewStartTime: Long = 0

    /**
     * Bound to the main looper so the delayed close-button reveal runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun loadData() {
        // The config value is in seconds: 3 becomes 3 * 1000 = 3000 ms before close can be used.
        // Zero or a negative value shows it at once and returns without posting anything.
        QUtils.getIAPConfig(requireContext()).delay_close_popup_sale.let { configDelay ->
            if (configDelay <= 0) {
                binding.close.setVisible()
                binding.close.enable()
                return
            }
            binding.close.setInvisible()
            binding.close.disable()
            // Removes any earlier pending reveal, so a second loadData call does not queue two.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                // Skips the reveal if the fragment was detached before the delay ran out.
                if (isAdded) {
                    binding.close.setVisible()
                    binding.close.enable()
                }
            }, configDelay.times(1000L))
        }
    }

    override fun setupListeners() {
        binding.root.setOnClickListener(null)
        // The empty listener makes the card clickable, so taps on it are consumed there and never
        // reach the root, whose listener was cleared.
        binding.main.setOnClickListener{}
        binding.btnBuyOffer.setOnSafeClickListener{
            // The purchase runs in the view model; the dialog is dismissed later by the state
            // observer, not here.
            sendOfferEvent()
        }
        binding.close.setOnSafeClickListener{
            dismiss()
        }
    }

    override fun setupObservers() {
        launchOnLifecycle(StateObserverCoroutine(7, this, null))
        launchOnViewLifecycle {
            // The branches are checked in order and only the first match runs, so an emission that
            // shows success does not also reach the error branch.
            promotionViewModel.state.collect {
                when {
                    // On success the dialog stays open until showPurchaseAnimation is true; null
                    // or false leaves it showing.
                    it.isPurchasePromotionSuccess -> {
                        it.showPurchaseAnimation?.let { state ->
                            if(state)
                                dismiss()
                        }
                    }

                    it.showPromotionResult -> {
                        dismiss()
                    }

                    it.errorMessage != null -> {
                        it.errorMessage?.let { msg ->
                            Tracking.logIAPFail("sale", msg)
                            Toast.makeText(requireContext(), "errorMessage: $msg", Toast.LENGTH_LONG).show()
                        }

                        // The error is cleared in the view model before dismissing, so the same
                        // message is not logged and shown again on a later emission.
                        promotionViewModel.setState(setErrorMessageNull = true)
                        dismiss()
                    }
                }
            }
        }
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogZoomAnimation
    }

    /**
     * Each required view is looked up in turn, and `id` holds the one being checked, so a null
     * lookup falls through to an exception naming that view. bgSaleIap, imgFeatureGem and llPrice
     * are only checked for presence and are not passed to the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): DialogSaleGemsHolidayBinding {
        val view = inflater.inflate(R.layout.dialog_sale_gems_holiday, null, false)
        var id = R.id.bgSaleIap
        if (ViewBindings.findChildViewById(view, R.id.bgSaleIap) as ImageView? != null) {
            id = R.id.btnBuyOffer
            val btnBuyOffer = ViewBindings.findChildViewById(view, R.id.btnBuyOffer) as TextView?
            if (btnBuyOffer != null) {
                id = R.id.close
                val close = ViewBindings.findChildViewById(view, R.id.close) as ImageView?
                if (close != null) {
                    id = R.id.gem_1
                    val gem1 = ViewBindings.findChildViewById(view, R.id.gem_1) as TextView?
                    if (gem1 != null) {
                        id = R.id.gem_2
                        val gem2 = ViewBindings.findChildViewById(view, R.id.gem_2) as StrokedTextView?
                        if (gem2 != null) {
                            id = R.id.imgFeatureGem
                            if (ViewBindings.findChildViewById(view, R.id.imgFeatureGem) as LinearLayout? != null) {
                                id = R.id.llPrice
                                if (ViewBindings.findChildViewById(view, R.id.llPrice) as LinearLayout? != null) {
                                    id = R.id.main
                                    val main = ViewBindings.findChildViewById(view, R.id.main) as ConstraintLayout?
                                    if (main != null) {
                                        id = R.id.price
                                        val price = ViewBindings.findChildViewById(view, R.id.price) as StrokedTextView?
                                        if (price != null) {
                                            id = R.id.price_old
                                            val priceOld = ViewBindings.findChildViewById(view, R.id.price_old) as StrokedTextView?
                                            if (priceOld != null) {
                                                // The root is cast to FrameLayout, so a layout with
                                                // a different root type throws ClassCastException
                                                // here.
                                                return DialogSaleGemsHolidayBinding(
                                                    view as FrameLayout, btnBuyOffer, close, gem1, gem2,
                                                    main, price, priceOld
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if gem_2 is absent, id still equals R.id.gem_2 and the message names that
        // resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewStartTime = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        val viewTime = System.currentTimeMillis() - viewStartTime
        // Runs on every view destruction, whether the dialog was closed by the button, a purchase,
        // a result or an error.
        Tracking.logIAP("iap_close", bundleOf("view_time" to viewTime))
        
        // Drops a reveal that is still pending, so it cannot touch binding after the view is gone.
        handler.removeCallbacksAndMessages(null)
        
        super.onDestroyView()
    }

    /**
     * Tags the event with "DialogSaleHoliday" as its source. The host activity must be a BaseAppUI
     * with a non-null iapFactory, or the cast or !! throws.
     */
    fun sendOfferEvent() {
        offer?.let {
            promotionViewModel.onEvent(
                PromotionEvent(
                    it,
                    (requireActivity() as BaseAppUI).iapFactory!!,
                    "DialogSaleHoliday"
                )
            )
        }
    }
}

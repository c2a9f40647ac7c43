/*
 * Presents a sale dialog for the offer in `offer` that cannot be cancelled, inflated by hand from
 * dialog_sale_special_for_you. After a configured number of seconds, a main-thread Handler makes
 * the close button visible. Unlike DialogSaleHoliday, this class never hides or disables the
 * button first, so its starting state comes from the layout. The buy button wraps `offer` in a
 * PromotionEvent for the activity-scoped PromotionDialogVM, whose state stream decides when to
 * dismiss: on success once the animation flag is true, on a promotion result, or on an error after
 * logging and clearing it. onDestroyView logs the time on screen and drops any pending reveal.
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
import databinding.DialogSpecialForYouSaleBinding
import promotion.PromotionEvent
import promotion.PurchaseActionHolder
import views.setVisible

class DialogSpecialForYouSale : BaseDialogFragment<DialogSpecialForYouSaleBinding>() {
    init {
        // Back press and outside taps leave the dialog open; it closes through the close button or
        // the state observer.
        isCancelable = false
    }

    /**
     * Shared with the activity, so one purchase state drives this dialog and any other user of
     * PromotionDialogVM there.
     */
    private val promotionViewModel: PromotionDialogVM by activityViewModels()

    /**
     * Must be set by whoever shows the dialog; if it is null, tapping buy has no effect.
     */
    var offer: PurchaseActionHolder? = null
    /**
     * Set in onViewCreated and used to compute view_time when the view is destroyed.
     */
    private var viewStartTime: Long = 0

    /**
     * Runs the delayed reveal on the UI thread; its queue is cleared in onDestroyView.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun loadData() {
        // Seconds from the IAP config, e.g. 5 gives 5 * 1000 = 5000 ms. A value of zero or less
        // makes close visible immediately and posts no callback.
        QUtils.getIAPConfig(requireContext()).delay_close_popup_sale .let { configDelay ->
            if (configDelay <= 0) {
                binding.close.setVisible()
                return
            }
            // Cancels any reveal queued by an earlier loadData call before posting a new one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({
                // Avoids touching binding once the fragment is no longer added.
                if (isAdded) {
                    binding.close.setVisible()
                }
            }, configDelay * 1000L)
        }
    }

    override fun setupListeners() {
        binding.root.setOnClickListener(null)
        // The empty listener makes the card clickable, so it consumes its own taps instead of
        // passing them to the root.
        binding.main.setOnClickListener {}
        binding.close.setOnSafeClickListener {
            dismiss()
        }

        binding.btnBuyOffer.setOnSafeClickListener {
            // Does not dismiss; closing after a purchase is left to the state observer.
            sendOfferEvent()
        }
    }

    override fun setupObservers() {
        launchOnLifecycle(StateObserverCoroutine(8, this, null))
        launchOnViewLifecycle {
            // Only the first true branch runs for each emission, so success takes precedence over
            // a simultaneous error.
            promotionViewModel.state.collect {
                when {
                    it.isPurchasePromotionSuccess -> {
                        // A success emission closes the dialog only when showPurchaseAnimation is
                        // true; null or false keeps it open.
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

                        // Clearing the error before dismissing prevents a repeat log and toast for
                        // the same message.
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
     * Views are fetched in a fixed order, and `id` is updated before each lookup, so the thrown
     * message names the first view that is missing. bgSaleIap, imgFeatureGem and llPrice must
     * exist but are not kept in the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): DialogSpecialForYouSaleBinding {
        val view = inflater.inflate(R.layout.dialog_sale_special_for_you, null, false)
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
                                                // Requires the layout root to be a FrameLayout; any
                                                // other root fails this cast.
                                                return DialogSpecialForYouSaleBinding(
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
        // If price_old were missing, for instance, id would be R.id.price_old and its resource
        // name would appear in the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewStartTime = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        val viewTime = System.currentTimeMillis() - viewStartTime
        // Logged however the dialog was closed, since every path ends in view destruction.
        Tracking.logIAP("iap_close", bundleOf("view_time" to viewTime))
        
        // Stops a still-pending close-button reveal from running after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
        
        super.onDestroyView()
    }

    /**
     * Sends the offer with the source tag "DialogSpecialForYouSale". It throws unless the activity
     * is a BaseAppUI whose iapFactory is non-null.
     */
    fun sendOfferEvent() {
        offer?.let {
            promotionViewModel.onEvent(
                PromotionEvent(
                    it,
                    (requireActivity() as BaseAppUI).iapFactory!!,
                    "DialogSpecialForYouSale"
                )
            )
        }
    }
}

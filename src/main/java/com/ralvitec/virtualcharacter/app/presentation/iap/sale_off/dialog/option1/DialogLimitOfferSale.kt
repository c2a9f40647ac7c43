/*
 * Shows a limited-offer sale dialog that cannot be cancelled and turns taps on its main area or
 * its buy button into a purchase request. sendBuyEvent wraps the held offer and the host
 * activity's iapFactory in a PurchaseEvent and passes it to the activity-scoped PromotionDialogVM.
 * A main-thread Handler reveals the close button after a delay read from the IAP config. The
 * view's lifetime is timed from onViewCreated to onDestroyView, where the elapsed time is logged
 * and any pending reveal is cancelled. The offer field must be set before a tap for any purchase
 * to be sent.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.option1

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.base.BaseDialogFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.StrokedTextView
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.iap.app.base.BaseAppUI
import com.core.adslib.sdk.iap.inapp.util.QUtils
import androidx.viewbinding.ViewBindings
import app.interop.setClickListener
import om.launchOnLifecycle
import app.observers.StateObserverCoroutine
import app.ui.disable
import app.ui.enable
import app.ui.invisible
import app.ui.visible
import app.ui.binding.ConfigRepository
import s7.PurchaseActionHolder
import s7.PurchaseEvent
import vh.ParamPair

class DialogLimitOfferSale : BaseDialogFragment<ConfigRepository>() {

    /**
     * Scoped to the hosting activity, so this dialog shares its PromotionDialogVM instance with
     * the activity and the activity's other fragments.
     */
    val viewModel by activityViewModels<PromotionDialogVM>()
    /**
     * Stays null until a caller assigns it, and while it is null sendBuyEvent ignores taps.
     */
    var offer: PurchaseActionHolder? = null
    /**
     * Stays 0 until onViewCreated runs, and onDestroyView subtracts it from the current time to
     * get view_time.
     */
    var openTimeMillis: Long = 0

    /**
     * Bound to the main looper so the delayed close-button reveal runs on the UI thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    init {
        // Back presses and outside touches do not dismiss the dialog, so the close button's
        // dismiss() is the exit this class wires up.
        isCancelable = false
    }

    // Looks up every required view and reports the first one that is missing.
    override fun inflateBinding(inflater: LayoutInflater): ConfigRepository {
        val view = inflater.inflate(R.layout.dialog_sale_gems_1, null, false)
        // id always holds the view being checked, so the exception names the first missing one; if
        // gem_2 is absent, id is R.id.gem_2 when the throw runs.
        var id = R.id.btnBuyOffer
        val btnBuyOffer = ViewBindings.findChildViewById(view, R.id.btnBuyOffer) as TextView?
        if (btnBuyOffer != null) {
            id = R.id.close
            val close = ViewBindings.findChildViewById(view, R.id.close) as ImageView?
            if (close != null) {
                id = R.id.gem_1
                val gem1 = ViewBindings.findChildViewById(view, R.id.gem_1) as StrokedTextView?
                if (gem1 != null) {
                    id = R.id.gem_2
                    val gem2 = ViewBindings.findChildViewById(view, R.id.gem_2) as StrokedTextView?
                    if (gem2 != null) {
                        id = R.id.imgFeatureGem
                        // imgFeatureGem and title are only checked for presence and are not passed
                        // into ConfigRepository.
                        if ((ViewBindings.findChildViewById(view, R.id.imgFeatureGem) as LinearLayout?) != null) {
                            id = R.id.main
                            val main = ViewBindings.findChildViewById(view, R.id.main) as ConstraintLayout?
                            if (main != null) {
                                id = R.id.price
                                val price = ViewBindings.findChildViewById(view, R.id.price) as StrokedTextView?
                                if (price != null) {
                                    id = R.id.price_old
                                    val priceOld = ViewBindings.findChildViewById(view, R.id.price_old) as StrokedTextView?
                                    if (priceOld != null) {
                                        id = R.id.title
                                        if ((ViewBindings.findChildViewById(view, R.id.title) as ImageView?) != null) {
                                            // The cast requires the layout root to be a
                                            // FrameLayout, and any other root type throws
                                            // ClassCastException.
                                            return ConfigRepository(
                                                view as FrameLayout, btnBuyOffer, close, gem1, gem2, main,
                                                price, priceOld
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
        // Reached only after some lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogZoomAnimation
    }

    override fun setupObservers() {
        launchOnLifecycle(StateObserverCoroutine(9, this, null))
    }

    // The close button stays hidden and disabled until the configured delay (in seconds) has passed.
    override fun loadData() {
        val iap = QUtils.getIAPConfig(requireContext())
        val delayTime = iap.delay_close_popup_sale

        // A zero or negative delay shows and enables the close button at once and schedules
        // nothing.
        if (delayTime <= 0) {
            binding.close.visible()
            binding.close.enable()
            return
        }

        binding.close.invisible()
        binding.close.disable()
        // Drops any reveal left over from an earlier loadData call, so at most one is pending and
        // the delay restarts from now.
        mainHandler.removeCallbacksAndMessages(null)
        // Seconds are converted to milliseconds, so a delay of 3 gives 3000 ms before the close
        // button becomes visible and enabled.
        mainHandler.postDelayed(
            Runnable {
                binding.close.visibility = View.VISIBLE
                binding.close.isEnabled = true
            },
            delayTime * 1000L
        )
    }

    override fun setupListeners() {
        // The root gets no click action, so only main and btnBuyOffer start a purchase.
        binding.root.setOnClickListener(null)
        binding.main.setOnClickListener(View.OnClickListener { sendBuyEvent() })
        binding.btnBuyOffer.setClickListener(View.OnClickListener { sendBuyEvent() })
        binding.close.setClickListener(View.OnClickListener { dismiss() })
    }

    override fun onDestroyView() {
        // view_time is in milliseconds, measured from the timestamp taken in onViewCreated.
        Tracking.logIAP(
            "iap_close",
            a_2.c(
                ParamPair(
                    "view_time",
                    System.currentTimeMillis() - openTimeMillis
                )
            )
        )
        // Cancels a reveal that has not run yet, so the runnable does not touch the binding after
        // the view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        openTimeMillis = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    fun sendBuyEvent() {
        val offer = this.offer
        if (offer != null) {
            val activity = requireActivity()
            // Requires the host activity to be a BaseAppUI with a non-null iapFactory: another
            // activity type fails the cast, and a null factory throws at the !! operator.
            val iapFactory = (activity as BaseAppUI).iapFactory
            // The last argument tags the purchase with this dialog's name.
            viewModel.onEvent(PurchaseEvent(offer, iapFactory!!, "DialogLimitOfferSale"))
        }
    }

}

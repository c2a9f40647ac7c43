/*
 * A non-cancelable remove-ads purchase dialog that shows the price from its view model, sends the
 * buy tap to the view model and reveals the close button only after a configured delay. The view
 * model's state flow drives the screen: Unavailable shows a warning and dismisses, while Available
 * starts the close timer and fills in the price. The time between onViewCreated and onDestroyView
 * is logged as view_time under "iap_close". A main-thread handler holds the pending reveal, and it
 * is cleared when the view is destroyed.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.ralvitec.virtualcharacter.app.R
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.core.adslib.sdk.iap.inapp.util.QUtils

import dagger.hilt.android.AndroidEntryPoint

import databinding.DialogRemoveAdsBinding
import interop.setOnSafeClick
import lifecycle.launchOnLifecycle
import removeads.RemoveAdsDialogState
import app.iap.removeads.RemoveAdsUserAction
import views.setVisible

@AndroidEntryPoint
class DialogRemoveAds : Hilt_DialogRemoveAds<DialogRemoveAdsBinding>() {

    init {
        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // the close button or the Unavailable state.
        isCancelable = false
    }

    val viewModel: RemoveAdsDialogVM by viewModels()
    private var openTimeMillis: Long = 0
    /**
     * Owns the delayed close-button reveal, so clearing its callbacks cancels that reveal.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun inflateBinding(inflater: LayoutInflater): DialogRemoveAdsBinding =
        DialogRemoveAdsBinding.inflate(inflater)

    override fun setupListeners() {
        // An empty listener on the content panel makes it take its own taps.
        binding.root.setOnClickListener(null)
        binding.main.setOnClickListener {}
        // The host activity is handed to the view model, which passes it to the use case's
        // purchase call.
        binding.btnBuyNow.setOnSafeClick { viewModel.onEvent(RemoveAdsUserAction.BuyNow(requireActivity())) }
        binding.close.setOnSafeClick { dismiss() }
    }

    override fun onDestroyView() {
        val viewTime = System.currentTimeMillis() - openTimeMillis
        Tracking.logIAP(
            "iap_close",
            bundleOf(
                "view_time" to viewTime
            )
        )
        // Drops a pending reveal so it cannot run against a binding whose view is gone.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        openTimeMillis = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupObservers() {
        launchOnLifecycle {
            viewModel.state.collect { state ->
                when (state) {
                    is RemoveAdsDialogState.Unavailable -> {
                        snackbarWarning(requireContext().getString(R.string.not_connect_server))
                        dismiss()
                    }

                    is RemoveAdsDialogState.Available -> {
                        // This runs on every Available emission, and setupCloseDelay clears any
                        // earlier callback first, so repeated emissions restart the timer instead
                        // of stacking reveals.
                        setupCloseDelay()
                        binding.txtPrice.text = state.prettyPrice
                    }

                    else -> {}
                }
            }
        }
    }

    fun setupCloseDelay() {
        // Sends Shown each time the close timer is set up.
        viewModel.onEvent(RemoveAdsUserAction.Shown)

        val mIAPConfig = QUtils.getIAPConfig(requireContext())
        // The value is in seconds: a value of 3 posts the reveal 3000 ms later.
        val timeDelayClose = mIAPConfig.delay_close_popup_sale
        // Zero or a negative delay shows the close button at once.
        if (timeDelayClose <= 0) {
            binding.close.setVisible()
        } else {
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.postDelayed({
                binding.close.setVisible()
            }, timeDelayClose * 1000L)
        }
    }

    override fun getAnimationStyle(): Int {
        return R.style.DialogZoomAnimation
    }
}

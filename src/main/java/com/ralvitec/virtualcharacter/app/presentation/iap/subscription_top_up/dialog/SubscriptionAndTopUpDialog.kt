/*
 * Shows a full-screen dialog with a horizontal subscription carousel and a two-row horizontal gem
 * grid, and redraws them from the view model's state flow through an observer object. A
 * main-thread Handler moves the carousel on 3 seconds after it comes to rest. The timer is cleared
 * on pause and when the view is destroyed, restarted on resume, and reset by the scroll listener,
 * so at most one step is pending at a time. Setup hands the activity's IAP factory to the view
 * model in an Init event. The reward-gem button shows a reward ad through a use case, which is
 * given a callback that runs the task-reward use case.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b1_2
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity
import com.core.adslib.sdk.ads.AdManager
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.DialogSubscriptionAndTopUpBinding
import extensions.setOnSingleClickListener
import helpers.AppHelper
import insets.applyWindowInsets
import kotlinx.coroutines.flow.collectLatest
import lifecycleutils.launchAndRepeatWithViewLifecycle
import app.subscription.Init
import app.helpers.LanguageManager
import subscription.SubscriptionDialogObserver
import subscription.SubscriptionDialogRewardObserver
import subscription.SubscriptionDialogStateObserver

@AndroidEntryPoint
class SubscriptionAndTopUpDialog : Hilt_SubscriptionAndTopUpDialog<DialogSubscriptionAndTopUpBinding>() {

    lateinit var analyticsTracker: AppHelper

    lateinit var remoteConfig: AppHelper

    val viewModel: SubscriptionAndTopUpDialogVM by viewModels()

    val subscriptionAdapter = GroupieAdapter()

    val gemAdapter = GroupieAdapter()

    /**
     * Lifecycle methods and the scroll listener share this Handler, and
     * removeCallbacksAndMessages(null) clears everything it has queued, including the auto-scroll
     * step.
     */
    val handler = Handler(Looper.getMainLooper())

    /** What DialogClickListener's modes 0 and 1 run once the dialog has closed. */
    var primaryCallback: (() -> Unit)? = null
    var secondaryCallback: (() -> Unit)? = null
    private val snapHelper = b1_2()

    // Moves the subscription carousel on to its next item
    val autoScrollRunnable = Runnable {
        val itemCount = subscriptionAdapter.itemCount
        // With zero or one item there is nothing to rotate. No scroll starts, so no idle event
        // reposts the step and the cycle stops.
        if (itemCount > 1) {
            val layoutManager = binding.rcvSubscription.layoutManager as LinearLayoutManager
            // The runnable never reposts itself. Its own smooth scroll ends in SCROLL_STATE_IDLE,
            // and the scroll listener then queues the next step. The modulo wraps the carousel:
            // with 3 items and item 2 first visible, (2 + 1) % 3 = 0 scrolls back to the start.
            val nextPosition = (layoutManager.findFirstVisibleItemPosition() + 1) % itemCount
            binding.rcvSubscription.smoothScrollToPosition(nextPosition)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): DialogSubscriptionAndTopUpBinding {
        return DialogSubscriptionAndTopUpBinding.inflate(inflater)
    }

    override fun setupListeners() {
        binding.fullscreen.setOnSingleClickListener {
            dismiss()
        }

        binding.infoMembership.setOnSingleClickListener {
            binding.rcvSubscription.smoothScrollToPosition(0)
        }

        binding.rcvSubscription.addOnScrollListener(DialogScrollListener(this))
        binding.itemReward.btnAction.setOnClickListener(subscription.DialogClickListener(this, 2))

        binding.subviewRewardGems.actionContainer.setOnSingleClickListener {
            // The use case is handed the lambda and decides when to run it, so the task reward is
            // tied to the ad flow instead of the tap.
            viewModel.showLoadingAndRewardAdUseCase(requireActivity()) {
                viewModel.rewardAdTaskRewardUseCase("SubscriptionAndTopUpDialog")
            }
        }
    }

    override fun onDestroyView() {
        // Clears the pending step before the binding goes away, since the runnable reads
        // binding.rcvSubscription.
        handler.removeCallbacksAndMessages(null)
        // Detaches the helper from the RecyclerView that is being destroyed, so it holds no
        // reference to the old view.
        snapHelper.attachToRecyclerView(null)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Removing first stops repeated resumes from queuing a second runnable, which would double
        // the scroll rate.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(autoScrollRunnable, 3000L)
    }

    override fun observeFlows() {
        launchAndRepeatWithViewLifecycle(this) {
            viewModel.state.collect(SubscriptionDialogStateObserver(this@SubscriptionAndTopUpDialog))
        }
        launchAndRepeatWithViewLifecycle(this) { LanguageManager.languageFlow.collect(SubscriptionDialogObserver(this@SubscriptionAndTopUpDialog, 0)) }
        launchAndRepeatWithViewLifecycle(this) { AdManager.rewardAd.state.collect(SubscriptionDialogRewardObserver(this@SubscriptionAndTopUpDialog)) }
    }

    override fun initData() {
        // The host activity must be MainActivity; any other host throws ClassCastException here.
        viewModel.onEvent(Init((requireActivity() as MainActivity).iapFactory))
    }

    override fun setupRecyclerViews() {
        binding.rcvSubscription.adapter = subscriptionAdapter
        binding.rcvSubscription.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        snapHelper.attachToRecyclerView(binding.rcvSubscription)

        binding.rcvGem.adapter = gemAdapter
        // Two rows laid out horizontally, so gem packs fill columns of two and scroll sideways.
        binding.rcvGem.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false)
    }

    override fun loadAds() {
        // If initRewardHome returns null, nothing is loaded.
        AdManager.initRewardHome(requireActivity())?.load(requireActivity())
    }

    override fun setupInsets() {
        // Only the top and bottom insets become padding, so content clears the status and
        // navigation bars while side insets are ignored.
        applyWindowInsets(binding.root) { insets ->
            binding.root.updatePadding(top = insets.top, bottom = insets.bottom)
        }
    }

    // Pauses the auto-scroll while the user drags and restarts it once the list settles
    private inner class DialogScrollListener(
        private val dialog: SubscriptionAndTopUpDialog
    ) : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Every change of scroll state cancels the pending step. Dragging or settling
            // therefore holds the carousel still, and only a return to idle starts a fresh
            // 3-second wait.
            dialog.handler.removeCallbacksAndMessages(null)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dialog.handler.postDelayed(dialog.autoScrollRunnable, 3000L)
            }
        }
    }
}

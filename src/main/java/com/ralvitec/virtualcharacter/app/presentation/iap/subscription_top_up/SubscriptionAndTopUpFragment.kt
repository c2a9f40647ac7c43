/*
 * Runs the combined gem shop and membership screen. It fills two Groupie lists, a gem counter and
 * a watch-ad reward row from the view model's state, and forwards user actions to the view model
 * as SubscriptionEvent values. The horizontal list snaps to one card, and every scroll reports the
 * gem pack at the snapped position as the current pack. A main-thread handler runs
 * setupBackHandler three seconds after each resume, and it is cleared on pause and on view
 * destruction. Destroying the view logs how long it was shown. initIapFactory needs the hosting
 * activity to be IapActivity.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.b1_2
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.viewholder.GemBindableItem
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RewardActionBinding
import databinding.SubscriptionAndTopUpBinding
import extensions.setOnClick
import insets.handleInsets
import lifecycle.launchWhenStarted
import app.subscription.HiltFragmentBase
import app.subscription.SubscriptionEvent
import com.ralvitec.virtualcharacter.app.domain.entity.StatusTaskReward

@AndroidEntryPoint
class SubscriptionAndTopUpFragment : HiltFragmentBase<SubscriptionAndTopUpBinding>() {
    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not the removal of the fragment.
     */
    val viewModel: SubscriptionAndTopUpFragmentVM by viewModels()
    /**
     * Both adapters and the snap helper are fields, so they outlive a destroyed view and are
     * attached again to the new RecyclerViews when the view is recreated.
     */
    private val gemAdapter = GroupieAdapter()
    private val subscriptionAdapter = GroupieAdapter()

    /**
     * The handler is bound to the main looper, so the delayed setupBackHandler call runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val resumeDelayedTask = Runnable { setupBackHandler() }
    private val snapHelper = b1_2()
    /**
     * Holds the time in milliseconds at which the view was created. onDestroyView subtracts it
     * from the current time to get view_time.
     */
    private var viewStartTime: Long = 0L

    override fun inflateBinding(inflater: LayoutInflater): SubscriptionAndTopUpBinding {
        // Inflates with no parent, so layout_ attributes on the layout's root are dropped. Each
        // required child is then looked up in turn, and a missing one ends in a
        // NullPointerException naming its resource.
        val view = inflater.inflate(R.layout.fragment_subscription_top_up, null, false)
        // Each lookup updates the id that is reported when a required child view is missing
        var missingId = R.id.back
        run {
            val back = ViewBindings.findChildViewById(view, R.id.back) as ImageView? ?: return@run
            missingId = R.id.current_gem
            val currentGem = ViewBindings.findChildViewById(view, R.id.current_gem) as TextView? ?: return@run
            missingId = R.id.info_membership
            val infoMembership = ViewBindings.findChildViewById(view, R.id.info_membership) as ImageView? ?: return@run
            missingId = R.id.layout_watch_ads
            val layoutWatchAds = ViewBindings.findChildViewById(view, R.id.layout_watch_ads) as FrameLayout? ?: return@run
            missingId = R.id.rcv_gem
            val rcvGem = ViewBindings.findChildViewById(view, R.id.rcv_gem) as RecyclerView? ?: return@run
            missingId = R.id.rcv_subscription
            val rcvSubscription = ViewBindings.findChildViewById(view, R.id.rcv_subscription) as RecyclerView? ?: return@run
            missingId = R.id.subview_reward_gems
            // The reward row is an included layout, so only its root is looked up here, and
            // RewardActionBinding binds the views inside it.
            val subviewRewardGemsView = ViewBindings.findChildViewById(view, R.id.subview_reward_gems) as View? ?: return@run
            val subviewRewardGems = RewardActionBinding.bind(subviewRewardGemsView)
            missingId = R.id.title_gem_shop
            val titleSolleTix = ViewBindings.findChildViewById(view, R.id.title_gem_shop) as TextView? ?: return@run
            missingId = R.id.title_membership
            val titleMembership = ViewBindings.findChildViewById(view, R.id.title_membership) as TextView? ?: return@run
            missingId = R.id.title_mission
            val titleMission = ViewBindings.findChildViewById(view, R.id.title_mission) as TextView? ?: return@run
            missingId = R.id.title_toolbar
            val titleToolbar = ViewBindings.findChildViewById(view, R.id.title_toolbar) as TextView? ?: return@run
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as FrameLayout? ?: return@run
            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            return SubscriptionAndTopUpBinding(
                view as FrameLayout, back, currentGem, infoMembership, layoutWatchAds, rcvGem,
                rcvSubscription, subviewRewardGems, titleSolleTix, titleMembership, titleMission,
                titleToolbar, toolbar
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupWindowInsets() {
        binding.apply {
            root.handleInsets { status, navigation, _ ->
                requireView().updatePadding(
                    bottom = navigation,
                    top = status
                )
            }
        }
    }

    override fun setupRecyclerViews() {
        // rcvSubscription is given gemAdapter in a horizontal row with the b1_2 helper attached.
        // The scroll listener in setupListeners casts this list's items to GemBindableItem, so the
        // adapter and that cast must stay paired. rcvGem shows subscriptionAdapter as a
        // single-column grid.
        binding.rcvSubscription.apply {
            adapter = gemAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        snapHelper.attachToRecyclerView(binding.rcvSubscription)

        binding.rcvGem.apply {
            adapter = subscriptionAdapter
            layoutManager = GridLayoutManager(requireContext(), 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For example, a view created at 10 000 ms and destroyed at 25 000 ms logs a view_time of
        // 15 000.
        viewStartTime = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setupListeners() {
        binding.apply {
            back.setOnClick { safePopBackStack() }
            infoMembership.setOnClick {

            }
            // Runs on every scroll step, not only when scrolling settles. Each step asks the
            // helper for the snapped view, turns that view into an adapter position, and sends the
            // gem pack at that position as SetPositionPackGem.
            rcvSubscription.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    gemAdapter.run {
                        val snappedView = snapHelper.findSnapView(recyclerView.layoutManager)
                        if (snappedView != null) {
                            recyclerView.layoutManager?.let { layoutManager ->
                                val position = layoutManager.getPosition(snappedView)
                                // The position is range-checked because getPosition can return a
                                // position outside the adapter's current item count. For example,
                                // with 4 items, only positions 0 through 3 pass the check.
                                if (position in 0 until itemCount) {
                                    viewModel.onEvent(
                                        SubscriptionEvent.SetPositionPackGem(
                                            getItem(position) as GemBindableItem
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            })
            // Tapping the reward row only sends OnWatchAdEvent. When the reward is completed,
            // observeState disables this container.
            subviewRewardGems.actionContainer.setOnClick {
                viewModel.onEvent(SubscriptionEvent.OnWatchAdEvent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing pending calls before posting keeps repeated resumes from stacking up. For
        // example, a resume at 0 s, a pause at 2 s and another resume at 5 s run setupBackHandler
        // once, at 8 s.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(resumeDelayedTask, 3000)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        // Detaches the helper from the RecyclerView being destroyed, because the helper field
        // lives on into the next view.
        snapHelper.attachToRecyclerView(null)

        // Logs the iap_close event with view_time in milliseconds. This runs before
        // super.onDestroyView.
        Tracking.logIAP(
            "iap_close", bundleOf(
                "view_time" to System.currentTimeMillis() - viewStartTime
            )
        )
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // A pause cancels a setupBackHandler call that has not run yet, so it only runs if the
        // screen stays resumed for the full three seconds.
        handler.removeCallbacksAndMessages(null)
    }

    override fun loadRewardAd() {
        // initRewardHome may return null, and then the safe call skips loading.
        AdManager.initRewardHome(requireActivity())?.load(requireActivity())
    }

    override fun initIapFactory() {
        // Casts the host to IapActivity to get its iapFactory, so any other host activity throws
        // ClassCastException here.
        viewModel.onEvent(SubscriptionEvent.Init((requireActivity() as IapActivity).iapFactory))
    }

    override fun observeState() {
        launchWhenStarted {
            viewModel.state.collect { state ->
                if (state.gemSubscriptionList.isNotEmpty()) {
                    gemAdapter.updateAsync(state.gemSubscriptionList)
                }
                if (state.subscriptionList.isNotEmpty()) {
                    subscriptionAdapter.updateAsync(state.subscriptionList)
                }
                binding.run {
                    // A currentGem of -1 is shown as "...", and any other value is shown as its
                    // decimal text, e.g. 120 as "120".
                    val displayGem = if (state.currentGem == -1) "..." else state.currentGem.toString()
                    currentGem.text = displayGem

                    // isWatchAds shows or hides the watch-ad container and the reward row
                    // together.
                    layoutWatchAds.isVisible = state.isWatchAds
                    subviewRewardGems.root.isVisible = state.isWatchAds

                    val reward = state.taskReward
                    if (state.isWatchAds && reward != null) {
                        // Any status other than NotComplete counts as completed. A completed
                        // reward disables the action and shows "Completed".
                        val isCompleted = reward.status != StatusTaskReward.NotComplete
                        subviewRewardGems.apply {
                            gemReward.text = "+${reward.gemReward}"
                            actionContainer.isEnabled = !isCompleted
                            title.text = reward.description
                            txtAction.text =
                                if (isCompleted) "Completed" else "View Ad Get Gems"
                        }
                    }
                }
            }
        }
    }
}

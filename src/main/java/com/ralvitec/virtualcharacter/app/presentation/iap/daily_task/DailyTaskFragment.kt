/*
 * Shows the daily check-in rewards and the task rewards with their check-in buttons. Two
 * GroupieAdapters feed the lists: a seven-column grid for daily rewards and a vertical list for
 * tasks. Which extra check-in button is visible depends on the view model's isShowReward snapshot
 * and on premium status. Clicks go to DailyTaskClickListener instances told apart by index, and
 * events are collected in a coroutine started from observeEvents. The binding is assembled by hand
 * in inflateBinding, which fails with a NullPointerException naming any missing view id.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view.ButtonPremium
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.custom_view.GradientBorderLinearLayout
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.common.utils.AdsUtils
import androidx.viewbinding.ViewBindings
import com.xwray.groupie.GroupieAdapter

import app.interop.ClickExtensions
import app.coroutines3.OnboardFragmentInjectionTarget as UiCoroutineLambda
import app.dailytask.glue.DailyTaskActionHandler
import app.dailytask.glue.DailyTaskClickListener
import app.dailytask.glue.HiltDailyTaskFragmentBase
import app.ui.binding.CardViewBinding
import databinding.DailyRewardBinding
import databinding.FragmentDailyTaskBinding
import launchers.launchOnViewLifecycle
import app.ui.ViewHelper

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DailyTaskFragment : HiltDailyTaskFragmentBase<FragmentDailyTaskBinding>() {
    
    /**
     * Obtained lazily through the viewModels delegate, so the DailyTaskVM is created on first
     * access and is scoped to this fragment.
     */
    val viewModel by viewModels<DailyTaskVM>()
    /**
     * Both adapters are plain fields created once per fragment instance, so a recreated view gets
     * the same adapter objects again in setupRecyclerViews.
     */
    val dailyRewardAdapter = GroupieAdapter()
    val taskRewardAdapter = GroupieAdapter()

    override fun setupRootLayout() {
        // The window insets on the root are handed to a DailyTaskActionHandler with index 0.
        ViewHelper.setWindowInsetsListener(
            binding.root,
            DailyTaskActionHandler(this, 0)
        )
    }

    /**
     * The task list's container is cast to RecyclerView, so a different view type there throws
     * ClassCastException before the adapter is attached.
     */
    override fun setupRecyclerViews() {
        binding.dailyReward.rcvDailyReward.apply {
            adapter = dailyRewardAdapter
            // Seven columns means, for example, 14 daily reward items fill two full rows and 10
            // items leave the second row three cells short.
            layoutManager = GridLayoutManager(requireContext(), 7)
        }

        (binding.taskReward.container as RecyclerView).apply {
            adapter = taskRewardAdapter
            // Vertical with reverseLayout false, so task items run top to bottom in adapter order.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Offer the reward-ad check-in when allowed, otherwise fall back to the subscription check-in
        if (viewModel.isShowReward) {
            // isShowReward is read once when the view model is built, so this choice is not
            // revisited if the underlying setting changes later.
            ViewHelper.setVisible(binding.dailyReward.checkInWithRewardAd)
            ViewHelper.setGone(binding.dailyReward.checkInWithSubscription)
        } else {
            // Hides the reward-ad button and leaves the subscription button to premium status.
            updateCheckInButtons()
        }
    }

    /**
     * Inside binding.apply the receiver is the binding, which is why each listener is given
     * this@DailyTaskFragment. The indices map back to 0, checkIn to 1, the reward-ad check-in to
     * 2, the subscription check-in to 3 and btnClaimed to 4.
     */
    override fun setupClickListeners() {
        binding.apply {
            ClickExtensions.onClick(back, DailyTaskClickListener(this@DailyTaskFragment, 0))
            dailyReward.apply {
                ClickExtensions.onClick(checkIn, DailyTaskClickListener(this@DailyTaskFragment, 1))
                ClickExtensions.onClick(checkInWithRewardAd, DailyTaskClickListener(this@DailyTaskFragment, 2))
                ClickExtensions.onClick(checkInWithSubscription, DailyTaskClickListener(this@DailyTaskFragment, 3))
                ClickExtensions.onClick(btnClaimed, DailyTaskClickListener(this@DailyTaskFragment, 4))
            }
        }
    }

    override fun observeEvents() {
        // The collector is a UiCoroutineLambda with index 15, started through
        // launchOnViewLifecycle with this fragment.
        launchOnViewLifecycle(this, UiCoroutineLambda(15, this, null))
    }

    /**
     * initRewardHome can return null, and the safe call then skips load without error.
     */
    override fun loadRewardAd() {
        // Load reward ad
        AdManager.initRewardHome(requireActivity())?.load(requireActivity())
    }

    /**
     * The reward-ad button is always hidden here, and the subscription button shows only for users
     * who are not premium. A premium user therefore sees neither extra check-in button.
     */
    fun updateCheckInButtons() {
        ViewHelper.setGone(binding.dailyReward.checkInWithRewardAd)
        
        // Show subscription button based on premium status
        if (AdsUtils.isPremium(requireContext())) {
            ViewHelper.setGone(binding.dailyReward.checkInWithSubscription)
        } else {
            ViewHelper.setVisible(binding.dailyReward.checkInWithSubscription)
        }
    }

    /**
     * Inflates without a parent and checks every expected child by id. Several lookups
     * (bot_gem_icon, gift_view, layout_action, ll_current_gem) keep no result. They still make a
     * layout lacking those views fail at inflation rather than later.
     */
    override fun inflateBinding(inflater: LayoutInflater): FragmentDailyTaskBinding {
        val view = inflater.inflate(R.layout.fragment_daily_task, null, false)
        // The nullable cast turns a missing view into the NullPointerException from
        // missingViewException. A view of the wrong class throws ClassCastException instead.
        val back = ViewBindings.findChildViewById(view, R.id.back) as ImageView?
            ?: throw missingViewException(view, R.id.back)

        // Included daily reward layout
        val dailyRewardView = ViewBindings.findChildViewById(view, R.id.layout_daily_reward) as View?
            ?: throw missingViewException(view, R.id.layout_daily_reward)
        // Checked only for presence, since the result is discarded.
        ViewBindings.findChildViewById(dailyRewardView, R.id.bot_gem_icon) as ImageView?
            ?: throw missingViewException(dailyRewardView, R.id.bot_gem_icon)
        val btnClaimed = ViewBindings.findChildViewById(dailyRewardView, R.id.btn_claimed) as TextView?
            ?: throw missingViewException(dailyRewardView, R.id.btn_claimed)
        val checkIn = ViewBindings.findChildViewById(dailyRewardView, R.id.check_in) as ButtonPremium?
            ?: throw missingViewException(dailyRewardView, R.id.check_in)
        val checkInWithRewardAd = ViewBindings.findChildViewById(dailyRewardView, R.id.check_in_with_reward_ad) as ButtonPremium?
            ?: throw missingViewException(dailyRewardView, R.id.check_in_with_reward_ad)
        val checkInWithSubscription = ViewBindings.findChildViewById(dailyRewardView, R.id.check_in_with_subscription) as ButtonPremium?
            ?: throw missingViewException(dailyRewardView, R.id.check_in_with_subscription)
        val currentGem = ViewBindings.findChildViewById(dailyRewardView, R.id.current_gem) as TextView?
            ?: throw missingViewException(dailyRewardView, R.id.current_gem)
        ViewBindings.findChildViewById(dailyRewardView, R.id.gift_view) as ImageView?
            ?: throw missingViewException(dailyRewardView, R.id.gift_view)
        ViewBindings.findChildViewById(dailyRewardView, R.id.layout_action) as LinearLayout?
            ?: throw missingViewException(dailyRewardView, R.id.layout_action)
        val layoutCheckIn = ViewBindings.findChildViewById(dailyRewardView, R.id.layout_check_in) as LinearLayout?
            ?: throw missingViewException(dailyRewardView, R.id.layout_check_in)
        ViewBindings.findChildViewById(dailyRewardView, R.id.ll_current_gem) as LinearLayout?
            ?: throw missingViewException(dailyRewardView, R.id.ll_current_gem)
        val rcvDailyReward = ViewBindings.findChildViewById(dailyRewardView, R.id.rcv_daily_reward) as RecyclerView?
            ?: throw missingViewException(dailyRewardView, R.id.rcv_daily_reward)
        val tvTitleDailyReward = ViewBindings.findChildViewById(dailyRewardView, R.id.tv_title_daily_reward) as TextView?
            ?: throw missingViewException(dailyRewardView, R.id.tv_title_daily_reward)
        val txtBalance = ViewBindings.findChildViewById(dailyRewardView, R.id.txt_balance) as TextView?
            ?: throw missingViewException(dailyRewardView, R.id.txt_balance)
        // The arguments follow DailyRewardBinding's constructor order: the ConstraintLayout root
        // first, then the nine views in the order shown. Swapping two views of the same type would
        // compile but bind the wrong view.
        val dailyReward = DailyRewardBinding(
            dailyRewardView as ConstraintLayout,
            btnClaimed,
            checkIn,
            checkInWithRewardAd,
            checkInWithSubscription,
            currentGem,
            layoutCheckIn,
            rcvDailyReward,
            tvTitleDailyReward,
            txtBalance
        )

        // Included task reward layout
        val taskDailyView = ViewBindings.findChildViewById(view, R.id.layout_task_daily) as View?
            ?: throw missingViewException(view, R.id.layout_task_daily)
        val rcvTaskReward = ViewBindings.findChildViewById(taskDailyView, R.id.rcv_task_reward) as RecyclerView?
            ?: throw missingViewException(taskDailyView, R.id.rcv_task_reward)
        val txtEarnReward = ViewBindings.findChildViewById(taskDailyView, R.id.txt_earn_reward) as TextView?
            ?: throw missingViewException(taskDailyView, R.id.txt_earn_reward)
        // The included root must be a GradientBorderLinearLayout, or the cast throws
        // ClassCastException.
        val taskReward = CardViewBinding(taskDailyView as GradientBorderLinearLayout, rcvTaskReward, txtEarnReward, 3)

        val titleToolbar = ViewBindings.findChildViewById(view, R.id.title_toolbar) as TextView?
            ?: throw missingViewException(view, R.id.title_toolbar)
        val toolbar = ViewBindings.findChildViewById(view, R.id.toolbar) as LinearLayout?
            ?: throw missingViewException(view, R.id.toolbar)
        // The fragment root must be a ConstraintLayout, since the cast throws otherwise.
        return FragmentDailyTaskBinding(view as ConstraintLayout, back, dailyReward, taskReward, titleToolbar, toolbar)
    }

    /**
     * getResourceName throws Resources.NotFoundException for an id that is not a resource.
     * Otherwise it yields a name in package:type/entry form, such as one ending in id/back.
     */
    private fun missingViewException(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }
}

/*
 * Shows the top-up screen as a Hilt fragment that owns a view-binding layout, a Groupie list
 * adapter and a TopUpVM scoped to this fragment. It loads the home reward ad when its views are
 * set up. It routes the back, refresh and watch-ad taps to one shared click listener, and starts a
 * lifecycle-bound screen observer job. It records when the view is created so that it can log how
 * long the screen was shown when the view is destroyed.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.top_up

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.ralvitec.virtualcharacter.app.interop.clicks
import com.ralvitec.virtualcharacter.app.lifecycle.launchWithLifecycle
import app.presentation.callbacks.ScreenObserverJob
import com.ralvitec.virtualcharacter.app.topup.BaseBindingFragment
import com.ralvitec.virtualcharacter.app.topup.TopUpClickListener
import com.ralvitec.virtualcharacter.app.topup.TopUpInsetsListener
import app.ui.ViewHelper
import app.ui.binding.FragmentTopUpBinding
import com.core.adslib.sdk.ads.AdManager
import com.core.adslib.sdk.ads.tracking.event.Tracking
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TopUpFragment : BaseBindingFragment<FragmentTopUpBinding>() {

    /**
     * Scoped to this fragment by viewModels(), so any other screen that also uses viewModels()
     * gets its own TopUpVM instance.
     */
    val viewModel: TopUpVM by viewModels()
    /**
     * Held by the fragment rather than the view, so the same adapter is attached again to
     * whichever RecyclerView the current binding holds.
     */
    val adapter = GroupieAdapter()

    override fun inflateBinding(inflater: LayoutInflater): FragmentTopUpBinding {
        return FragmentTopUpBinding.inflate(inflater)
    }

    override fun setupWindowInsets() {
        ViewHelper.setWindowInsetsListener(binding.root, TopUpInsetsListener(this, 0))
    }

    override fun setupViews() {
        // When initRewardHome returns null, the load call is skipped.
        AdManager.initRewardHome(requireActivity())?.load(requireActivity())
        binding.rcv.adapter = adapter
    }

    override fun initListeners() {
        // The index selects the action of the shared listener: back, refresh, watch ad
        binding.back.clicks(TopUpClickListener(this, 0))
        binding.layoutBannerPremiumTopUp.refresh.clicks(TopUpClickListener(this, 1))
        binding.subViewRewards.action.clicks(TopUpClickListener(this, 2))
    }

    override fun observeEvents() {
        launchWithLifecycle(ScreenObserverJob(20, this, null))
    }

    // Time the view was created, reported as the view time when it is destroyed
    var viewStartTime: Long = 0

    override fun onDestroyView() {
        // Elapsed milliseconds since onViewCreated; for example, created at 1,000 and destroyed at
        // 6,500 gives a view_time of 5,500.
        val time = System.currentTimeMillis() - viewStartTime
        Tracking.logIAP("iap_close", bundleOf("view_time" to time))
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Stamped before calling super, so setup done in the base class counts toward the view
        // time.
        viewStartTime = System.currentTimeMillis()
        super.onViewCreated(view, savedInstanceState)
    }
}

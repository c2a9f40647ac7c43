package com.ralvitec.virtualcharacter.app.topup

import android.view.View
import com.core.adslib.sdk.ads.AdManager
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment

/** The top-up page's buttons by [kind]: 0 back, 1 asks the reward ad again, 2 shows the reward ad and claims its gems. */
class TopUpClickListener(private val fragment: TopUpFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = fragment.requireActivity()
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> AdManager.initRewardHome(activity)?.load(activity)
            else -> fragment.viewModel.showLoadingAndRewardAdUseCase(activity, app.topup.RewardEarnedCallback(fragment))
        }
    }
}

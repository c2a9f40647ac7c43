package app.topup

import androidx.fragment.app.Fragment
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpFragment
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpVM

/** The reward ad gave its reward: the watch-ad task's gems are claimed for the screen that showed it. */
class RewardEarnedCallback(private val fragment: Fragment, private val viewModel: TopUpVM) : () -> Unit {
    constructor(fragment: TopUpFragment) : this(fragment, fragment.viewModel)

    override fun invoke() = viewModel.rewardAdTaskRewardUseCase(fragment.javaClass.simpleName)
}

package subscription

/** The watch-ad-for-gems button: idle, waiting for the ad, claiming the reward, or the reward's outcome. */
sealed class RewardUi {
    data object Idle : RewardUi()
    data object LoadingRewardAd : RewardUi()
    data class ClaimingReward(val isReward: Boolean) : RewardUi()
    data class Reward(val isReward: Boolean) : RewardUi()
}

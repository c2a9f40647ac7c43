// Stand-in for an ad SDK's rewarded ad, which no served library names: its callback is told of an earned reward.
package adtypes

class RewardedAdWrapper(@JvmField val rewardCallback: RewardCallback) : LoadedAd {
    fun interface RewardCallback {
        fun onUserEarnedReward()
    }
}

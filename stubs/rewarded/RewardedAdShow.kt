// Stand-in for an ad SDK's internal rewarded ad and its show call, as app.interop.DispatchHolder names them (see adcache.AdStore).
package rewarded

open class RewardedAdSlot

/** Told when the user has earned the reward. */
interface RewardListener {
    fun onUserEarnedReward()
}

/** A rewarded ad being shown, with the listener the reward goes to. */
class RewardedAdShow(@JvmField val listener: RewardListener)

package app.chat

import app.datastore.DataStoreImpl
import app.datastore.ErrorInfo
import app.datastore.FailureResult
import app.datastore.ResultWrapper
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logingoogle.LoginGoogleCoroutine

class CheckInRewardJob(
    private val rewardRepositoryImpl: RewardRepositoryImpl,
    private val isShowAds: Boolean,
    private val position: Int
) {

    /**
     * Does nothing when no reward day is selected or the selected day's status is Disable.
     */
    suspend fun run() {
        val dailyReward =
            rewardRepositoryImpl.dailyRewards.value.firstOrNull { it.isSelected }

        if (dailyReward == null) {
            return
        } else if (dailyReward.status is StatusDailyReward.Disable) {
            return
        }
        val day = dailyReward.numberDay
        val dayCheck = "_KEY_REWARD_RETENTION_DAILY_07_11_$day"
        // The timestamp is stored under a key ending in the day number, so each day keeps its own
        // entry.
        Hawk.put(dayCheck, System.currentTimeMillis())

        var rewardGem = dailyReward.gemReward
        // Watching an ad doubles the reward, e.g. 10 gems become 20. The same doubled value is
        // reported and then handed on.
        if (isShowAds) {
            rewardGem = rewardGem * 2
        }

        val key = if (isShowAds) "watch_ads_check_in" else "check_in"
        rewardRepositoryImpl.reportRewardEvent(rewardGem, "Daily Task", key)

        rewardRepositoryImpl.claimDailyReward(dailyReward)

        // LoginGoogleCoroutine is the block here, so it runs on the main dispatcher once the claim
        // is done.
        withContext(
            Dispatchers.Main,
            LoginGoogleCoroutine(
                isAdsClaim = isShowAds,
                rewardRepositoryImpl = rewardRepositoryImpl,
                numGems = rewardGem
            )
        )

    }

    // On failure, the version comes from the retry policy only when isShowAds is set; otherwise position is used.
    suspend fun execute(rewardRepositoryImpl: DataStoreImpl): Pair<ResultWrapper, Boolean> {
        try {
            val rawRewardData = rewardRepositoryImpl.load(isShowAds)
            return Pair(rawRewardData, isShowAds)
        } catch (throwable: Throwable) {
            val retries = if (!isShowAds) position
            else rewardRepositoryImpl.retryPolicy().retry()

            return Pair(FailureResult(throwable, retries), isShowAds)
        }
    }

    suspend fun executeFail(rewardRepositoryImpl: DataStoreImpl): ErrorInfo {
        val rewardsData = rewardRepositoryImpl.fetch()
        // Same choice as in execute: the policy retry only with ads, otherwise position.
        val retryCount = if (isShowAds) rewardRepositoryImpl.retryPolicy().retry() else position
        return ErrorInfo(rewardsData.hashCode(), retryCount, rewardsData)
    }
}

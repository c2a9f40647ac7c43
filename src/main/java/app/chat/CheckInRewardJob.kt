/*
 * Grants the selected daily check-in reward and holds two helpers that call private DataStoreImpl
 * read routines by reflection. run takes the selected day from dailyRewards, stores the claim time
 * in Hawk, doubles the gems when ads were shown, reports the event, claims the day and then runs
 * LoginGoogleCoroutine on the main dispatcher. execute and executeFail wrap DataStore read results
 * and pick either the coordinator version or position as a version number, based on isShowAds. The
 * file-private extensions resolve DataStoreImpl members by name and parameter types through
 * PrivateAccess.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.chat

import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Data as ErrorInfo
import androidx.datastore.core.ReadException as FailureResult
import androidx.datastore.core.State as ResultWrapper
import androidx.datastore.core.InterProcessCoordinator
import app.reflect.PrivateAccess
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import com.ralvitec.virtualcharacter.app.domain.entity.StatusDailyReward
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logingoogle.LoginGoogleCoroutine

class CheckInRewardJob(
    private val rewardRepositoryImpl: RewardRepositoryImpl,
    private val isShowAds: Boolean,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {

    /** The daily check-in as DispatchLambda launches it on the reward repository's scope. */
    constructor(rewardRepositoryImpl: RewardRepositoryImpl, isShowAds: Boolean) : this(rewardRepositoryImpl, isShowAds, 0)

    /**
     * Lets an instance be passed wherever a suspend (CoroutineScope) -> Unit is expected; the
     * scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * Does nothing when no reward day is selected or the selected day's status is not Enable.
     */
    suspend fun run() {
        val dailyReward =
            rewardRepositoryImpl.dailyRewards.value.firstOrNull { it.isSelected }

        if (dailyReward == null) {
            return
        } else if (dailyReward.status !is StatusDailyReward.Enable) {
            // Claimed already (Disable, or ClaimDaily once claimed today): a day pays once.
            return
        }
        val day = dailyReward.numberDay
        // The day number is part of the key, so each day keeps its own timestamp and a later claim
        // of the same day overwrites it.
        val dayCheck = "_KEY_REWARD_RETENTION_DAILY_07_11_$day"
        Hawk.put(dayCheck, System.currentTimeMillis())

        var rewardGem = dailyReward.gemReward
        // Example: a gemReward of 20 with isShowAds becomes 40, and that doubled value is both
        // reported and passed to LoginGoogleCoroutine.
        if (isShowAds) {
            rewardGem = rewardGem * 2
        }

        val key = if (isShowAds) "watch_ads_check_in" else "check_in"
        rewardRepositoryImpl.reportRewardEvent(rewardGem, "Daily Task", key)

        rewardRepositoryImpl.claimDailyReward(dailyReward)

        // withContext suspends run until the block on the main dispatcher completes, so the call
        // returns only after run(null) returns.
        withContext(Dispatchers.Main) {
            LoginGoogleCoroutine(1, isShowAds, rewardGem, rewardRepositoryImpl).run(null)
        }

    }

    // On failure, the version comes from the retry policy only when isShowAds is set; otherwise position is used.
    suspend fun execute(rewardRepositoryImpl: DataStoreImpl<Any?>): Pair<ResultWrapper<Any?>, Boolean> {
        try {
            // isShowAds is the single Boolean argument to the private read, and the cast sits
            // inside the try, so a wrong result type lands in the catch just like a read failure.
            val rawRewardData = rewardRepositoryImpl.callPrivate("readDataOrHandleCorruption", isShowAds) as ResultWrapper<Any?>
            return Pair(rawRewardData, isShowAds)
        } catch (throwable: Throwable) {
            val retries = if (!isShowAds) position
            else rewardRepositoryImpl.coordinator().getVersion()

            return Pair(FailureResult(throwable, retries), isShowAds)
        }
    }

    suspend fun executeFail(rewardRepositoryImpl: DataStoreImpl<Any?>): ErrorInfo<Any?> {
        // There is no try here, so any failure from the reflective read or from coordinator()
        // reaches the caller, and a null result hashes to 0.
        val rewardsData = rewardRepositoryImpl.callPrivate("readDataFromFileOrDefault")
        val retryCount = if (isShowAds) rewardRepositoryImpl.coordinator().getVersion() else position
        return ErrorInfo(rewardsData.hashCode(), retryCount, rewardsData)
    }
}

// DataStore's private members that R8 inlined into the two lambdas above (execute, executeFail).
private fun DataStoreImpl<Any?>.coordinator() =
    PrivateAccess.call(this, DataStoreImpl::class.java, "getCoordinator", arrayOf()) as InterProcessCoordinator

/**
 * Builds the parameter types from the runtime class of each argument, maps Boolean to primitive
 * boolean and appends Continuation, because a suspend function on the JVM takes a trailing
 * Continuation. The target then either returns its value or signals suspension, and both are
 * handled by suspendCoroutineUninterceptedOrReturn. A null argument fails at the !!, and other
 * boxed values keep their wrapper class.
 */
private suspend fun DataStoreImpl<Any?>.callPrivate(name: String, vararg args: Any?): Any? =
    suspendCoroutineUninterceptedOrReturn { continuation ->
        val types = args.map { if (it is Boolean) Boolean::class.javaPrimitiveType!! else it!!.javaClass } + Continuation::class.java
        PrivateAccess.call(this, DataStoreImpl::class.java, name, types.toTypedArray(), *args, continuation)
    }

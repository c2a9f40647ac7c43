/*
 * Runs reward work for RewardRepositoryImpl. Invoked as a suspend function of a CoroutineScope, it
 * collects session stats driven by the user flow, and it can also show a toast with a gem count.
 */
package app.chat

import com.facebook.appevents.i_2
import com.ralvitec.virtualcharacter.app.R
import app.coroutines2.t0_2
import app.coroutines2.v1_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class RewardGemToastSuspend(private val owner: RewardRepositoryImpl) : suspend (CoroutineScope) -> Unit {
    /** As SessionStatsLoader launches it: a block with no completion yet. */
    constructor(owner: RewardRepositoryImpl, completion: Continuation<*>?) : this(owner)

    override suspend fun invoke(scope: CoroutineScope) = collectSessionStats()

    suspend fun collectSessionStats() {
        // The user flow and a t0_2 built from 4 and the owner are passed to v1_2.z, and its result
        // is handed, together with a SessionStatsLoader, to v1_2.i.
        val flow = v1_2.z(this.owner.userLoginRepository.userFlow, t0_2(4, this.owner, null))
        val loader = SessionStatsLoader(0, this.owner, null)
        v1_2.i(flow, loader)
    }

    fun showGemToast(gemCount: Int) {
        val appContext = this.owner.appContext
        val getContext1 = this.owner.getContext()
        // The text is formatted with gemCount and read through getContext(), while the toast
        // itself is shown with appContext.
        val toastMsg = getContext1.getString(R.string.toast_reward_gem_watch_ads_not_all_2, gemCount)
        i_2.A(appContext, toastMsg)
    }
}

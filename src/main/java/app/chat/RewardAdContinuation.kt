/*
 * Holds two callable wrappers. The outer one formats a reward-progress string resource and passes
 * it with the app context to i_2.A. The nested one runs rerankImages with the watched and required
 * counts inside a database transaction.
 */
package app.chat

import app.cache.local.ChatLocalRepository
import app.database.DatabaseTransactions
import com.ralvitec.virtualcharacter.app.R
import com.facebook.appevents.i_2

class RewardAdContinuation(
    private val owner: RewardRepositoryImpl,
    private val adCount: Int,
    private val watched: Int,
    private val required: Int
) {
    operator fun invoke() {
        // For example, adCount 2, watched 1 and required 3 format the resource with 2 and "1/3".
        val msg = owner.context.getString(R.string.toast_reward_gem_watch_ads_not_all, adCount, "$watched/$required")
        i_2.A(owner.appContext, msg)
    }

    class ChatSessionContinuation(
        private val owner: ChatLocalRepository,
        private val watched: Int,
        private val required: Int
    ) {
        /**
         * Returns whatever value the transaction block yields.
         */
        suspend operator fun invoke(): Any? {
            val dao = owner.dao
            // Read-only query run inside a transaction
            return DatabaseTransactions.performSuspending(dao.db, true, true) { connection ->
                dao.rerankImages(connection, watched, required)
            }
        }
    }
}

/*
 * Raises a cached chat session to the server's level and total score, but only when the session
 * exists and neither cached value is above the new one.
 */
package app.cache.local

import androidx.room.util.performSuspending
import app.cache.dao.ChatSessionScoreUpdate

class SessionUnlockCheck(
    private val repository: ChatLocalRepository,

    private val sessionId: Int,
    private val maxLevel: Int,
    private val maxTotalScore: Int
) {
    suspend operator fun invoke() {
        val session =
            repository.chatSessionDao.getSessionDetail(sessionId)

        // For example, a cached level 3 and score 120 against 4 and 150 is updated; against level
        // 2, nothing is written.
        if (
            (session != null) &&
            session.session.level <= maxLevel &&
            session.session.totalScore <= maxTotalScore
        ) {
            performSuspending(
                repository.chatSessionDao.database,
                false,
                true,
                ChatSessionScoreUpdate(maxTotalScore, maxLevel, sessionId)
            )
        }
    }
}

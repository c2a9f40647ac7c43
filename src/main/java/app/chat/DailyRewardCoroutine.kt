/*
 * Works out which retention-reward day applies by scanning days from startDay through 365 through
 * the checker, and stamps the current time in Hawk for a newly reached reward day that is listed
 * in rewards. prepare separately makes sure the local cache holds a character row and a chat
 * session row before the session is used, writing a placeholder character when none is cached.
 */
package app.chat

import android.text.format.DateUtils
import app.cache.local.ChatLocalRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ChatSessionLocal
import com.orhanobut.hawk.Hawk
import java.util.Date

class DailyRewardCoroutine(
    private val checker: RewardChecker,
    private val startDay: Int,
    private val rewards: List<Int>
) {

    /**
     * Skips unclaimed days and returns the first claimed day whose stored timestamp is today, or
     * else the day after the first claimed day whose next day is unclaimed, falling back to
     * startDay. Example: startDay 3, days 3 and 4 claimed with old timestamps and day 5 unclaimed
     * returns 5.
     */
    suspend fun run(): Int {
        if (startDay > 365) return startDay
        for (store in startDay..365) {
            if (!checker.hasRetentionReward(store)) continue

            val timestamp = checker.getRetentionTimestamp(store)
            if (timestamp != null && DateUtils.isToday(Date(timestamp).time)) return store

            val nextStore = store + 1
            if (!checker.hasRetentionReward(nextStore)) {
                // Only days listed in rewards get a timestamp; nextStore can be 366 when day 365
                // is claimed.
                if (rewards.contains(nextStore)) {
                    val rewardKey = "_KEY_REWARD_RETENTION_DAILY_07_11_$nextStore"
                    Hawk.put(rewardKey, System.currentTimeMillis())
                }
                return nextStore
            }
        }
        return startDay
    }

    suspend fun prepare(
        chatLocalRepository: ChatLocalRepository,
        characterId: Int,
        characterServerId: Int,
        sessionId: Int
    ) {
        // Creates a placeholder character if none is cached yet
        val character = chatLocalRepository.characterDao.getCharacterDetailById(characterId)?.character
            ?: CharacterLocal(characterId, null, null, null, null, null, null, null, null, null, null, null, null)
                .also { chatLocalRepository.characterDao.insertCharacter(it) }
        // The session row references character.id, so the character is resolved or inserted first;
        // an existing session is left untouched.
        if (chatLocalRepository.chatSessionDao.getSessionDetail(sessionId) == null) {
            chatLocalRepository.chatSessionDao.insertSession(
                ChatSessionLocal(
                    sessionId,
                    characterServerId,
                    character.id,
                    "",
                    "",
                    level = 1
                )
            )
        }
    }
}

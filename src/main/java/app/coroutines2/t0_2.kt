package app.coroutines2

import androidx.room.coroutines.createFlow
import app.cache.dao.ChatSessionDetailCall
import app.chat.RewardRepositoryImpl
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * A flatMapLatest step of the reward repository ([kind] 4, as RewardGemToastSuspend builds it): the
 * user's chat sessions with their messages, again on every change of those tables; null with no user.
 */
class t0_2(val kind: Int, val owner: RewardRepositoryImpl, val completion: Continuation<*>?) : suspend (UserLocal?) -> Flow<Any?> {
    override suspend fun invoke(user: UserLocal?): Flow<Any?> {
        val dao = owner.chatCache.chatSessionDao
        return if (user == null) flowOf(null) else createFlow(
            dao.database,
            true,
            arrayOf("UserLocal", "CharacterLocal", "MessageLocal", "ChatSessionLocal"),
            ChatSessionDetailCall(user.id, dao, 1)
        )
    }
}

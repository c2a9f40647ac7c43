/*
 * Runs one chat-session operation selected by kind. It also implements a suspend function of
 * CoroutineScope so it can be passed as a coroutine block; the scope is then ignored and the
 * kind-based invoke runs.
 */
package app.cache.local

import app.cache.dao.ChatSessionDetailCall
import app.cache.dao.LocalQueryFunction
import storage.DatabaseTransactions
import kotlinx.coroutines.CoroutineScope

class ToggleChatSessionPinAction(
    private val sessionId: Int,
    private val kind: Int,
    chatRepository: ChatLocalRepository,
) : suspend (CoroutineScope) -> Any? {
    /** The form a coroutine block is built in (ChatApiFlow's delete): run on the given scope. */
    constructor(sessionId: Int, kind: Int, chatRepository: ChatLocalRepository, continuation: Any?) : this(sessionId, kind, chatRepository)

    override suspend fun invoke(scope: CoroutineScope): Any? = invoke()

    val chatSessionDao = chatRepository.chatSessionDao

    // kind selects which session operation runs
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            // A session that is not found is left alone and the call still returns Unit.
            val currentSession = chatSessionDao.getSessionDetail(sessionId)?.session
            currentSession?.let {
                // insertSession receives a copy with only the pin state inverted, so a pinned
                // session becomes unpinned and the reverse.
                val updatedSession = it.copy(isPinned = !it.isPinned)
                chatSessionDao.insertSession(updatedSession)
            }
            Unit
        }

        1 -> {
            DatabaseTransactions.performSuspending(
                chatSessionDao.database,
                false,
                true,
                LocalQueryFunction(sessionId, 3)
            )
            Unit
        }

        // Only this branch and the fallback return a value; kinds 0 and 1 return Unit.
        2 -> DatabaseTransactions.performSuspending(
            chatSessionDao.database,
            true,
            true,
            ChatSessionDetailCall(sessionId, chatSessionDao, 1)
        )

        else -> chatSessionDao.getSessionDetail(sessionId)
    }
}

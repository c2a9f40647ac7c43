package app.cache.local

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import kotlinx.coroutines.CoroutineScope

class ObserveChatMessagesAction(
    private val chatRepository: ChatLocalRepository,
    private val sessionId: Long
) : suspend (CoroutineScope) -> MessageLocal? {
    /** The form a coroutine block is built in (sendUserMessageTracking): the message, read on the given scope. */
    constructor(chatRepository: ChatLocalRepository, sessionId: Long, continuation: Any?) : this(chatRepository, sessionId)

    override suspend fun invoke(scope: CoroutineScope): MessageLocal? = invoke() as MessageLocal?

    /**
     * Returns whatever removeSessionMessages returns for this session id.
     */
    suspend operator fun
            invoke(): Any? = chatRepository.messageDao.getMessageById(
        sessionId
    )
}

package app.cache.local

class ObserveChatMessagesAction(
    private val chatRepository: ChatLocalRepository,
    private val sessionId: Long
) {
    /**
     * Returns whatever removeSessionMessages returns for this session id.
     */
    suspend operator fun
            invoke(): Any? = chatRepository.messageDao.getMessageById(
        sessionId
    )
}

/*
 * When invoked, looks up the cached session for a character and chat, then reports through its
 * suspend callbacks.
 */
package app.chat

class ChatSessionLoader(
    private val repository: ChatRepositoryImpl,
    private val idCharacter: Int,
    private val idChat: Int,
    private val onFound: suspend (Int) -> Unit,
    private val onMissing: suspend () -> Unit,
    private val onError: suspend (Exception?) -> Unit

) : suspend (Exception?) -> Unit {

    override suspend fun invoke(error: Exception?) {
        val detail = repository.chatHistoryCacheUC.getChatSessionDetail(idCharacter, idChat)
        // With no cached detail, the incoming error goes to onError and the other callbacks are
        // skipped.
        if (detail == null) {
            onError.invoke(error)

            return
        }
        val session = detail.session

        val idChatCurrent = session.id

        onFound(idChatCurrent)
        onMissing()
    }
}

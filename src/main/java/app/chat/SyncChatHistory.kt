/*
 * Handles a created-chat response. If the cached session for the server chat id already holds
 * messages, it only reports that id. Otherwise it links the local chat to the server id, saves the
 * returned history newest first, then reports the id.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create.CreateChatResponse

class SyncChatHistory(
    private val repository: ChatRepositoryImpl,
    private val onResult: suspend (idChatCreated: Int) -> Unit,
    private val savedChatId: Int,
    private val label: Int
) : suspend (CreateChatResponse) -> Unit {

    override suspend fun invoke(result: CreateChatResponse) {
        val idChatCreated = result.chat.id

        val detail = repository.getChatSessionDetailCacheUC(idChatCreated)
        if (detail != null) {
            detail.let {
                if (it.messages.isNotEmpty()) {
                    onResult(idChatCreated)
                    return
                }
            }
        }

        // label is passed through as the id of the deleted user message for syncIdChat.
        val idMsgDeleted = label

        val idLocal = savedChatId

        repository.upsertChatCacheUC.syncIdChat(
            idUserMsgDeleted = idMsgDeleted,
            idChatServer = idChatCreated,
            idChatLocal = idLocal
        )

        val listLastesMsg = result.history.messages
        val listChatHistory = listLastesMsg.sortedByDescending { it.createdAt }

        repository.saveMessagesHistoryCacheUC(idChatCreated, listChatHistory)

        onResult(idChatCreated)
    }
}

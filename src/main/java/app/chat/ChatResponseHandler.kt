/*
 * Applies three kinds of server responses to the chat given by idChat through the repository. The
 * RalveRio and upgrade-level responses both write total score and level to the chat session, while
 * a history response fills the message cache.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.ralveRio.RalveRioResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.upgradeLevel.UpgradeLevelCharacterResponse
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history.HistoryChatResponse

class ChatResponseHandler(
    private val repository: AppRepository,
    private val idChat: Int
) {
    suspend fun handleRalveRio(response: RalveRioResponse) {
        repository.updateChatSessionLevelUC(
            idChat = idChat,
            score = response.totalScore,
            level = response.level
        )
    }

    suspend fun handleHistoryChat(response: HistoryChatResponse) {
        // Messages are cached oldest first by createdAt; sortedBy is stable, so equal timestamps
        // keep their server order.
        val messages = response.messages.sortedBy { it.createdAt }
        repository.saveMessagesHistoryCacheUC(idChat, messages)
    }

    suspend fun handleUpgradeLevel(response: UpgradeLevelCharacterResponse) {
        repository.updateChatSessionLevelUC(
            idChat = idChat,
            score = response.totalScore,
            level = response.level
        )
    }
}

/*
 * Acts as one step in a message pipeline. When the message asks for scene analysis and the
 * character has an image link, it fetches an image message for the chat and passes it to the
 * processor. It then forwards the original message, even null, to the next step.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

internal class SceneImageMessageCoroutine(
    private val character: CharacterLocal,
    private val repository: ChatRepositoryImpl,
    private val chatId: Int,
    private val processor: suspend (MessageLocal) -> Unit,
    private val next: suspend (MessageLocal?) -> Unit
) {

    suspend fun invoke(messageLocal: MessageLocal?) {
        val image = character.imageLink
        if (messageLocal?.isAnalystGenImage == true && image != null) {
            repository.fetchImageMessage(
                idChat = chatId,
                content = messageLocal.sceneAnalyticGenImage
            )?.let {
                processor.invoke(it)
            }

        }
        next.invoke(messageLocal)
    }
}

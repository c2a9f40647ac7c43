/*
 * Captures the arguments that trackAiMessageSent needs, so a caller that holds only a possibly
 * null message can run the repository call later.
 */
package app.chat

import app.valvalio.AddNativeAdCoroutine
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import java.util.concurrent.atomic.AtomicInteger

class CharacterActionContinuation(
    private val repository: ChatRepositoryImpl,
    private val characterId: Int,
    private val character: CharacterLocal,
    private val counter: AtomicInteger,
    private val handler: AddNativeAdCoroutine
) {
    /**
     * A null message is passed through unchanged.
     */
    suspend operator fun invoke(message: MessageLocal?) {
        repository.trackAiMessageSent(
            characterId,
            character,
            counter,
            handler,
            message
        )
    }
}

package app.usecase

import app.data.holders.MessageSaver
import app.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal

/** Saves a message of the chat screen in the cache (MessageSaver's save). */
class SendMessageUseCase(val repository: CacheRepository) {
    suspend operator fun invoke(message: MessageLocal) = MessageSaver(repository).saveMessage(message)
}

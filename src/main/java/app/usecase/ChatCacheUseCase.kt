package app.usecase

import app.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.ChatSessionDetail

/** The cached chat with its character and messages, or null. */
class ChatCacheUseCase(val repository: CacheRepository) {
    suspend operator fun invoke(idChat: Int): ChatSessionDetail? =
        (repository as app.chat.CacheRepository).chatCacheSource.loadSessionDetail(idChat)
}

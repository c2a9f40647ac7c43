package app.usecase

import app.repository.CacheRepository

/** The photos and videos of one chat, as the chat screen counts them for the unlock price. */
class ClearCacheUseCase(val repository: CacheRepository) {
    suspend operator fun invoke(idChat: Int): Int =
        (repository as app.chat.CacheRepository).chatCacheSource.countMediaMessages(idChat)
}

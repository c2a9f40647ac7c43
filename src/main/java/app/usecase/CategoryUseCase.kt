package app.usecase

import androidx.room.util.performSuspending
import app.cache.dao.LocalQueryFunction
import app.cache.local.SessionUnlockCheck
import app.data.holders.CategoryRepository
import app.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CategoryLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

/**
 * The category and chat-level cache calls of the chat repository; SwitchingProvider builds one per
 * [kind]: 0 reads a category by id, 1 locks a media again, 2 raises a chat's level and score.
 */
class CategoryUseCase(val repository: CacheRepository, val kind: Int) {
    private val cache get() = repository as app.chat.CacheRepository

    /** The cached category with this id, or null. */
    suspend operator fun invoke(cateId: Int): CategoryLocal? =
        performSuspending(cache.categoryCacheSource.categoryDao.db, true, false, LocalQueryFunction(cateId, 0)) as CategoryLocal?

    suspend fun execute(cateId: Int) = invoke(cateId)

    suspend fun getCategory(cateId: Int) = invoke(cateId)

    /** The chat's level and score, when they are not below what the cache holds. */
    suspend operator fun invoke(idChat: Int, score: Int, level: Int) =
        SessionUnlockCheck(cache.chatCacheSource, idChat, level, score)()

    /** The media (by url) and the messages that show it are locked again. */
    suspend fun lockMedia(url: String, type: MediaTypeLocal) = CategoryRepository(repository).cacheMedia(url, type)
}

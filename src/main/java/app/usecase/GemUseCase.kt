package app.usecase

import androidx.room.util.performSuspending
import app.cache.dao.LocalQueryFunction
import app.repository.CacheRepository
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal

/** The user cache calls of the chat repository; SwitchingProvider builds one per [kind] (0 reads the user's data). */
class GemUseCase(val repository: CacheRepository, val kind: Int) {
    /** The cached data of the user (type, language, subscription) that the server last got, or null. */
    suspend fun getUserData(userId: Int): UserDataLocal? =
        performSuspending((repository as app.chat.CacheRepository).chatCacheSource.chatSessionDao.database, true, false,
            LocalQueryFunction(userId, 10)) as UserDataLocal?
}

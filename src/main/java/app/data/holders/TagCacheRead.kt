package app.data.holders

import androidx.room.util.performSuspending
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

/** The cached persona tags (the create form reads them before asking the server), through GetTagCacheUseCase. */
@Suppress("UNCHECKED_CAST")
suspend operator fun GetTagCacheUseCase.invoke(): List<PersonaTagLocal> =
    (cacheRepository as app.chat.CacheRepository).categoryCacheSource.let { categoryCacheSource ->
        performSuspending(categoryCacheSource.categoryDao.db, true, false, bl.x_2(12)) as List<PersonaTagLocal>
    }

package app.data.holders

import androidx.room.util.performSuspending
import com.ralvitec.virtualcharacter.app.domain.entity.cache.PersonaTagLocal

/** The cached persona tags (the create form reads them before asking the server), through GetTagCacheUseCase. */
suspend operator fun GetTagCacheUseCase.invoke(): List<PersonaTagLocal> =
    (cacheRepository as app.chat.CacheRepository).categoryCacheSource.let { categoryCacheSource ->
        performSuspending(categoryCacheSource.categoryDao.db, true, false) { connection ->
            connection.prepare("SELECT id, name, createdAt FROM PersonaTagLocal").use { statement ->
                buildList {
                    while (statement.step()) {
                        add(PersonaTagLocal(statement.getLong(0).toInt(), if (statement.isNull(1)) null else statement.getText(1), statement.getLong(2)))
                    }
                }
            }
        }
    }

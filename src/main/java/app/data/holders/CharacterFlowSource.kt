/*
 * Builds a Room flow of the details for the character with the given id, run through the character
 * DAO's database. The true argument makes Room run each query inside a transaction.
 */
package app.data.holders

import androidx.room.coroutines.createFlow
import app.cache.dao.CharacterCacheDao_Impl
import app.cache.dao.CharacterDetailByIdQuery
import app.chat.CacheRepositoryImpl
import app.domain.repository.CacheRepository
import kotlinx.coroutines.flow.Flow

class CharacterFlowSource(val cacheRepository: CacheRepository) {
    operator fun invoke(id: Int): Flow<*> {
        val characterDao = (cacheRepository as CacheRepositoryImpl).characterCacheSource.characterDao as CharacterCacheDao_Impl
        // Re-runs the query whenever any of these tables change
        return createFlow(
            characterDao.__db,
            true,
            arrayOf(
                "CategoryLocal", "CharacterPersonaTagCrossRef", "PersonaTagLocal",
                "CharacterMediaCrossRef", "MediaLocal", "CharacterLocal"
            ),
            CharacterDetailByIdQuery(id, characterDao)
        )
    }
}

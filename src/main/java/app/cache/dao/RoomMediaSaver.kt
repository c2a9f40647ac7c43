package app.cache.dao

import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.chat.query.LocalQueryCallable
import app.handlers.DispatchLambda
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

class RoomMediaSaver(
    val database: RoomDatabase,
) : MediaSaver {
    val cache = CacheInserter(7)

    /**
     * Combines an insert adapter and an update adapter into a single upsert.
     */
    val mediaFlow =
        EntityUpsertAdapter(
            CacheInserter(this, 8),
            CacheUpdater(this, 6),
        )

    /**
     * Returns null when the character has no media at this index and type.
     */
    suspend fun linkCharacterMedia(
        characterId: Int,
        index: Int,
        type: MediaTypeLocal,
    ): MediaLocal? =
        performSuspending(database, true, false, LocalQueryCallable(characterId, index, this, type))

    /**
     * Runs as a write inside a transaction.
     */
    suspend fun upsertMedia(mediaLocal: MediaLocal) {
        performSuspending(database, false, true, DispatchLambda(16, this, mediaLocal))
    }
}

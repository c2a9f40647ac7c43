/*
 * Adapts ChatSessionDao's three loaders to the one-argument function that Room's chunking helper
 * calls for each block of keys. It picks the loader by mapIndex and reuses the connection given at
 * construction, so every block is read on the same connection.
 */
package app.cache.dao

import androidx.collection.LongSparseArray
import androidx.sqlite.SQLiteConnection
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal

/**
 * SOURCE: [ChatSessionDao]
 *
 * [mapIndex] 0 loads users, 1 loads messages, any other value loads characters.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RelationMapLoader(
    private val dao: ChatSessionDao,
    private val connection: SQLiteConnection,
    private val mapIndex: Int,
) : (LongSparseArray<*>) -> Unit {
    override fun invoke(map: LongSparseArray<*>) {
        val _tmpMap: LongSparseArray<Any?>
        // The cast only changes the static type. The real element type depends on which loader
        // created this instance with its index.
        _tmpMap = map as LongSparseArray<Any?>
        when (mapIndex) {
            0 -> {
                this.dao.loadUsers(connection, _tmpMap as LongSparseArray<UserLocal?>)
            }

            1 -> {
                this.dao.loadMessages(connection,
                    _tmpMap as LongSparseArray<ArrayList<MessageLocal>>)
            }

            else -> {
                this.dao.loadCharacters(connection,
                    _tmpMap as LongSparseArray<CharacterLocal?>)
            }
        }
    }
}

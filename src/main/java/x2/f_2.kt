@file:Suppress("INVISIBLE_REFERENCE")

package x2

import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.room.coroutines.RawConnectionAccessor

/**
 * Room's connection block (DBUtil's performSuspending, inlined into the merged classes): the
 * connection [RoomDatabase.useConnection] hands over is passed on to [block] as its raw SQLite
 * connection. [variant] is the merged lambda's number; only this one (1) exists.
 */
class f_2(
    private val database: RoomDatabase,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val block: (Any?) -> Any?,
    private val variant: Int,
) : suspend (Transactor) -> Any? {
    override suspend fun invoke(transactor: Transactor): Any? = block((transactor as RawConnectionAccessor).rawConnection)
}

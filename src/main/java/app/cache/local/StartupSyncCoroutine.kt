/*
 * Runs a local query, coded from kind and fed value, in a suspending transaction on the user DAO's
 * database.
 */
package app.cache.local

import app.cache.dao.LocalQueryFunction
import storage.DatabaseTransactions
import kotlinx.coroutines.CoroutineScope

class StartupSyncCoroutine(val owner: LocalUserCacheDataSource, val value: Int, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val dao = owner.userDao
        // kind 0 runs query 9, every other kind runs query 10
        val code = when (kind) {
            0 -> 9
            else -> 10
        }
        // The transaction's result is returned untyped as Any? to the caller.
        return DatabaseTransactions.performSuspending(dao.database, true, false, LocalQueryFunction(value, code))
    }
}

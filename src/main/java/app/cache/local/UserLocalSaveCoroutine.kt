/*
 * Builds a UserLocal record from the given profile fields and upserts it through the user DAO
 * inside a suspending database transaction.
 */
package app.cache.local

import storage.DatabaseTransactions
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import kotlinx.coroutines.CoroutineScope

class UserLocalSaveCoroutine(val userId: Int, val nickname: String?, val avatar: String?, val phone: String?, val country: String?, val language: String?, val email: String?, val token: String?, val holder: LocalUserCacheDataSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Empty strings are stored as null, so an empty or null email or token end up the same.
        val actualEmail = if (email.isNullOrEmpty()) null else email
        val actualToken = if (token.isNullOrEmpty()) null else token
        // Only stamped when both values are present
        val linkedTimestamp = if (!email.isNullOrEmpty() && !token.isNullOrEmpty()) System.currentTimeMillis() else null
        val user = UserLocal(userId, nickname, avatar, phone, country, language, actualEmail, actualToken, linkedTimestamp)
        val dao = holder.userDao
        // The upsert runs with the value the transaction passes to the lambda.
        DatabaseTransactions.performSuspending(dao.database, false, true) { dao.primaryUpsertAdapter.upsert(it, user) }
    }
}

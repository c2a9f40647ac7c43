/*
 * Reads and writes the cached user through ChatCacheDao. UserLocal rows go through
 * primaryUpsertAdapter and UserDataLocal rows through secondaryUpsertAdapter, each write inside
 * DatabaseTransactions.performSuspending. Token writes stamp the current time in milliseconds,
 * which RestoreLoginSession later reads as tokenCreateAt.
 */
package app.cache.local

import app.cache.dao.ChatCacheDao
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserDataLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import storage.DatabaseTransactions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalUserCacheDataSource(val userDao: ChatCacheDao) {

    suspend fun saveTokens(
        userId: Int,
        accessToken: String,
        refreshToken: String
    ) {
        withContext(Dispatchers.IO) {
            // Tokens are only saved for a user that is already cached; with no row the call does
            // nothing.
            val user = userDao.getUser(userId) ?: return@withContext
            // copy keeps the user's other fields and replaces only the tokens and their creation
            // time.
            val saved = user.copy(accessToken = accessToken, refreshToken = refreshToken, tokenCreateAt = System.currentTimeMillis())
            DatabaseTransactions.performSuspending(userDao.database, false, true) {
                userDao.primaryUpsertAdapter.upsert(it, saved)
            }
        }
    }

    /**
     * The value produced inside withContext is cast to UserLocal?, so a non-null result of another
     * type throws.
     */
    suspend fun getUserById(id: Int): UserLocal? =
        withContext(Dispatchers.IO, StartupSyncCoroutine(this, id, 0)) as UserLocal?

    /** The user's data as update-user-data sent it, stored (or replaced) under the user's id. */
    suspend fun saveUser(
        id: Int, userType: String?, appVersion: String?, campaign: String?, campaignId: String?, mediaSource: String?,
        afSub1: String?, afSub2: String?, afAdset: String?, afChannel: String?, afAd: String?, targetLanguage: String?,
        isSubscription: Boolean
    ) {
        // Null userType and appVersion are stored as empty strings; the other nullable fields stay
        // null.
        val data = UserDataLocal(
            id, userType.orEmpty(), appVersion.orEmpty(), campaign, campaignId, mediaSource, afSub1, afSub2, afAdset,
            afChannel, afAd, targetLanguage, isSubscription
        )
        DatabaseTransactions.performSuspending(userDao.database, false, true) { userDao.secondaryUpsertAdapter.upsert(it, data) }
    }

    /** Saves the signed-in user from the login's response, with the tokens it came with. */
    suspend fun updateUser(id: Int, name: String?, email: String?, picture: String?, status: String?, provider: String?, accessToken: String?, refreshToken: String?) {
        DatabaseTransactions.performSuspending(userDao.database, false, true) {
            // Unlike saveTokens, this writes a whole new UserLocal, so every field comes from the
            // arguments and tokenCreateAt is reset to now.
            userDao.primaryUpsertAdapter.upsert(it, UserLocal(id, name, email, picture, status, provider, accessToken, refreshToken, System.currentTimeMillis()))
        }
    }
}

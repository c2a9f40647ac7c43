/*
 * Restores a login session from the cached user when no token is held. The stored user id picks
 * the UserLocal row, and if both its tokens are present they go to UserSessionManager.saveSession.
 */
package app.cache.local

import app.chat.UserSessionManager
import app.helpers.SessionStore
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreLoginSession(
    private val rxPreferences: SessionStore,
    private val localUserCacheDataSource: LocalUserCacheDataSource,
    private val userLoginRepository: UserSessionManager
) {
    suspend fun restoreLoginSession() {
        // Đã có session thì bỏ qua
        if (rxPreferences.token != null) return

        val userId = rxPreferences.getPreferences().getInt("KEY_ID_USER_LOGIN", -1)
        // -1 is both the default and the marker written after a successful restore, so a missing
        // key or an earlier restore stops here.
        if (userId == -1) return

        try {
            val userLocal: UserLocal? = withContext(Dispatchers.IO) {
                localUserCacheDataSource.userDao.getUser(userId)
            }

            userLocal?.let { user ->
                val accessToken = user.accessToken
                val refreshToken = user.refreshToken
                // A user without a token time is treated as if the tokens were created now.
                val tokenCreateAt = user.tokenCreateAt ?: System.currentTimeMillis()

                if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                    userLoginRepository.saveSession(userId, accessToken, refreshToken, tokenCreateAt)
                    rxPreferences.getPreferences().edit().putInt("KEY_ID_USER_LOGIN", -1).apply()
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, rather than being swallowed
            // by the general handler below.
            throw e
        } catch (e: Exception) {
            // Any other failure is only printed; the session simply stays unrestored.
            e.printStackTrace()
        }
    }
}

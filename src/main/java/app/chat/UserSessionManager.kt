package app.chat

import android.content.SharedPreferences

import app.account.UserUpdateCoroutine
import app.cache.local.LocalUserCacheDataSource
import app.core.RxPreferences
import app.database.DaoQueryCallable
import app.remote.RemoteDataSource
import app.session.SessionStartCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import r3.r_2

class UserSessionManager(
    private val rxPreferences: RxPreferences,
    localUserCacheDataSource: LocalUserCacheDataSource,
    private val remoteDataSource: RemoteDataSource
) {
    /**
     * SupervisorJob keeps one failed launch, such as a session start or user update, from
     * cancelling the whole scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * -1 means no session. userState stays null until a non-negative id is set.
     */
    private val userIdFlow = MutableStateFlow(-1)

    // Observes the "UserLocal" table and combines it with the current session id
    val userState = r_2.f(localUserCacheDataSource.userDao.database, false, arrayOf("UserLocal"), DaoQueryCallable(13))
        .combine(userIdFlow) { user, userId ->
            if (userId < 0) null else user
        }
        .stateIn(scope, SharingStarted.Eagerly, null)
    val chatLimitStateFlow = MutableStateFlow(0)

    init {
        scope.launch {
            SessionStartCoroutine(6, this@UserSessionManager).run()
        }
    }

    fun saveSession(userId: Int, accessToken: String, refreshToken: String, expiredAt: Long?) {
        // A null expiry is stored as the current time.
        val resolvedExpiredAt = expiredAt ?: System.currentTimeMillis()
        rxPreferences.saveToken(userId, accessToken, refreshToken, resolvedExpiredAt)
        // A non-negative id lets userState emit the cached user.
        userIdFlow.update { userId }
    }

    fun clearToken() {
        rxPreferences.tokenModel = null
        val editor: SharedPreferences.Editor = rxPreferences.sharedPreferences.edit()
        // The persisted token is removed as well as the in-memory copy. Resetting to -1 makes
        // userState emit null.
        editor.remove("KEY_TOKEN_MODEL")
        editor.apply()
        userIdFlow.update { -1 }
    }

    fun updateUser(value: Int) {
        scope.launch {
            UserUpdateCoroutine(value, this@UserSessionManager).run()
        }
    }
}

/*
 * Holds the signed-in user's session: the current user id as a flow, the matching UserLocal row
 * observed from Room, and chat-limit and gem counters. saveSession stores the tokens in the
 * SessionStore and publishes the id. clearToken drops the token and resets the id to -1, which
 * makes userState emit null. Gem changes run CoinChangeTracker or GemBalanceTracker on the IO
 * dispatcher. minusGem and addGems differ only by a final flag of 0 or 1, and minusGemChat and
 * plusGemChat differ the same way.
 */
package app.chat

import android.content.SharedPreferences
import android.content.Context

import androidx.room.coroutines.createFlow
import app.cache.dao.LocalQueryFunction
import app.cache.local.LocalUserCacheDataSource
import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import app.helpers.SessionStore
import app.remote.AuthManager
import app.coroutines.TaskContinuation
import app.flow.MultiTaskSuspendLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
class UserSessionManager(
    @JvmField val rxPreferences: SessionStore,
    localUserCacheDataSource: LocalUserCacheDataSource,
    @JvmField val remoteDataSource: AuthManager
) {
    /**
     * SupervisorJob keeps one failed child coroutine launched here from cancelling the others.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * A value of -1 means no session. saveSession sets a real id, and clearToken puts -1 back.
     */
    val userIdState = MutableStateFlow(-1)

    // Observes the "UserLocal" table and combines it with the current session id
    val userState = userIdState.flatMapLatest { id ->
        createFlow(localUserCacheDataSource.userDao.database, false, arrayOf("UserLocal"), LocalQueryFunction(id, 9))
    }
        .combine(userIdState) { user, userId ->
            if (userId < 0) null else user as UserLocal?
        }
        .stateIn(scope, SharingStarted.Eagerly, null)
    val chatLimitStateFlow = MutableStateFlow(0)
    /** The whole-gem balance (KEY_GEM_CURRENT), as refreshUser last wrote it. */
    val currentGem = MutableStateFlow(0)

    init {
        scope.launch {
            // Because it is launched from init, MultiTaskSuspendLambda starts on the IO scope as
            // soon as the manager is built.
            MultiTaskSuspendLambda(6, this@UserSessionManager).run(null)
        }
    }

    fun saveSession(userId: Int, accessToken: String, refreshToken: String, expiredAt: Long?) {
        // A null expiry becomes the current time. The login overload always passes null, so its
        // token is stored as expiring at the moment of login.
        val resolvedExpiredAt = expiredAt ?: System.currentTimeMillis()
        rxPreferences.saveToken(userId, accessToken, refreshToken, resolvedExpiredAt)
        userIdState.update { userId }
    }

    fun clearToken() {
        // Both the in-memory token and the stored KEY_TOKEN_MODEL entry are cleared. apply writes
        // the preference change asynchronously.
        rxPreferences.token = null
        val editor: SharedPreferences.Editor = rxPreferences.getPreferences().edit()
        editor.remove("KEY_TOKEN_MODEL")
        editor.apply()
        userIdState.update { -1 }
    }

    fun updateUser(value: Int) {
        // Moves refreshUser off the caller's thread, because refreshUser blocks while it runs.
        scope.launch { refreshUser(value) }
    }

    /** Stores the whole-gem balance: TaskContinuation's case 7, which never suspends, run in place. */
    fun refreshUser(count: Int) {
        // runBlocking holds the calling thread until TaskContinuation returns.
        runBlocking { TaskContinuation(count, this@UserSessionManager).invoke(null) }
    }

    /**
     * The caller suspends until CoinChangeTracker completes on the IO dispatcher. Its result comes
     * back typed as Any?.
     */
    suspend fun minusGem(amount: Int, placement: String, reason: String) =
        withContext(Dispatchers.IO, CoinChangeTracker(this, amount, placement, reason, null, 0) as suspend CoroutineScope.() -> Any?)

    suspend fun addGems(amount: Int, placement: String, reason: String) =
        withContext(Dispatchers.IO, CoinChangeTracker(this, amount, placement, reason, null, 1) as suspend CoroutineScope.() -> Any?)

    /**
     * Fire-and-forget: the call returns at once, and the result of addGems is never observed.
     */
    fun reportRewardEvent(amount: Int, placement: String, reason: String) {
        scope.launch { addGems(amount, placement, reason) }
    }

    /**
     * Takes a Double amount, unlike minusGem. GemBalanceTracker gets flag 0 here and flag 1 in
     * plusGemChat.
     */
    suspend fun minusGemChat(value: Double) =
        withContext(Dispatchers.IO, GemBalanceTracker(this, value, null, 0) as suspend CoroutineScope.() -> Any?)

    suspend fun plusGemChat(value: Double) =
        withContext(Dispatchers.IO, GemBalanceTracker(this, value, null, 1) as suspend CoroutineScope.() -> Any?)

    /** The login's form of saveSession (LoginUserSaver); the expiry is taken as now. */
    fun saveSession(id: Int, token: String?, refreshToken: String?, context: Context?) =
        saveSession(id, token.orEmpty(), refreshToken.orEmpty(), null as Long?)
}

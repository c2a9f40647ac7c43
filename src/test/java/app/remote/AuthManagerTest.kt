/*
 * For every test this builds a fresh ApiServer, an API with only RequestInterceptor, a
 * SessionStore and an in-memory Room database, with an AuthManager over them. stop shuts the
 * server and the database after each test. Each test signs in as a guest, and most then overwrite
 * the stored token with a damaged, dead or old one before calling retryWithRefreshedToken.
 * server.hits counts the requests per path, which shows how many refreshes and list calls the
 * manager made.
 */
package app.remote

import androidx.room.Room
import apiserver.ApiServer
import app.cache.local.LocalUserCacheDataSource
import app.helpers.SessionStore
import app.network.RequestInterceptor
import app.network.api.AiGirlfriendApi
import com.android.amg.AMGUtil
import com.google.gson.Gson
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase
import com.ralvitec.virtualcharacter.app.domain.entity.api.DataRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.user.login.LoginResponse
import converter.JsonConverterFactory
import http.HttpClient
import http.HttpClientBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/** AuthManager against the stand-in server, with the cache's user source over an in-memory database. */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {
    /**
     * Port 0 picks a free port; the server starts along with the test instance.
     */
    private val server = ApiServer(0).start()
    private val context = RuntimeEnvironment.getApplication()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .callFactory(HttpClient(HttpClientBuilder().apply { interceptors.add(RequestInterceptor()) }))
        .addConverterFactory(JsonConverterFactory(Gson(), 0)).build().create(AiGirlfriendApi::class.java)
    private val store = SessionStore(context)
    private val database = Room.inMemoryDatabaseBuilder(context, CacheDatabase::class.java).build()
    private val auth = AuthManager(context, Gson(), api, store, LocalUserCacheDataSource(database.userDao()))

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    private fun guest(): LoginResponse = runBlocking {
        var login: LoginResponse? = null
        var error: Exception? = null
        // loginWithGoogle gets a null account; the asserts rely on the callbacks having run before
        // it returns, and login!! fails if the success callback never ran.
        auth.loginWithGoogle(null, { login = it }, false, {}, { error = it })
        assertNull(error)
        login!!
    }

    @Test
    fun guestLoginGivesToken() {
        // Three dot-separated parts, as in a JWT.
        assertEquals(3, guest().accessToken!!.split(".").size)
    }

    @Test
    fun unauthorizedLeadsToOneRefreshAndOneRetry() = runBlocking {
        val login = guest()
        val parts = login.accessToken!!.split(".")
        // Header and payload stay and the signature is replaced, so the server rejects the token.
        val forged = parts[0] + "." + parts[1] + ".AAAA"
        // Saved with the current time, so the token does not look expired and the first call goes
        // out with it.
        store.saveToken(login.userInfo!!.id!!, forged, login.refreshToken!!, System.currentTimeMillis())
        val body = DataRequest(AMGUtil.encrypt(context, Gson().toJson(ListPopularRequest(1, 3)), "")!!)
        val result = auth.retryWithRefreshedToken { auth.apiService.listPopular(it, body) }
        assertNotEquals(null, AMGUtil.decrypt(context, result))
        assertEquals(1, server.hits["v5/account/refresh-token"]?.get())
        // Two list hits: the rejected call and its retry after the single refresh.
        assertEquals(2, server.hits["v5/tools/ai-girlfriend/popular/list"]?.get())
        assertNotEquals(forged, store.token!!.accessToken)
    }

    @Test
    fun aLostTokenIsRefreshedAndAnnouncedOnceForAllTheCallsWaitingOnIt() = runBlocking {
        val login = guest()
        // Both tokens no longer accepted, as after the server lost its sessions.
        val dead = { token: String -> token.substringBeforeLast(".") + ".AAAA" }
        store.saveToken(login.userInfo!!.id!!, dead(login.accessToken!!), dead(login.refreshToken!!), System.currentTimeMillis())
        val body = DataRequest(AMGUtil.encrypt(context, Gson().toJson(ListPopularRequest(1, 3)), "")!!)
        (1..5).map { async(Dispatchers.IO) { runCatching { auth.retryWithRefreshedToken { auth.apiService.listPopular(it, body) } } } }.awaitAll()
        assertEquals(1, server.hits["v5/account/refresh-token"]?.get())
        // All five calls share a single broadcast of the token-unavailable action.
        assertEquals(1, shadowOf(context).broadcastIntents.count { it.action == "com.ralvitec.virtualcharacter.app.ACTION_TOKEN_UNAVAILABLE" })
    }

    @Test
    fun anExpiredTokenIsRefreshedBeforeTheCall() = runBlocking {
        val login = guest()
        // Saved two hours ago: past the token's one hour lifetime.
        store.saveToken(login.userInfo!!.id!!, login.accessToken!!, login.refreshToken!!, System.currentTimeMillis() - 2 * 3600 * 1000L)
        val body = DataRequest(AMGUtil.encrypt(context, Gson().toJson(ListPopularRequest(1, 3)), "")!!)
        auth.retryWithRefreshedToken { auth.apiService.listPopular(it, body) }
        assertEquals(1, server.hits["v5/account/refresh-token"]?.get())
        // One list hit means the refresh came before the call, with no rejected first try.
        assertEquals(1, server.hits["v5/tools/ai-girlfriend/popular/list"]?.get())
        assertNotEquals(login.accessToken, store.token!!.accessToken)
    }

    @Test
    fun aTokenPastItsLocalLifetimeIsKeptWhileNetworkTimeIsBeforeItsExpiry() = runBlocking {
        val login = guest()
        // The device clock says two hours; the server's clock (the network time) says the token still holds.
        store.saveToken(login.userInfo!!.id!!, login.accessToken!!, login.refreshToken!!, System.currentTimeMillis() - 2 * 3600 * 1000L)
        // Set only for this call and cleared in finally, so later tests do not see it.
        System.setProperty("api.base.url", server.baseUrl)
        val body = DataRequest(AMGUtil.encrypt(context, Gson().toJson(ListPopularRequest(1, 3)), "")!!)
        try {
            auth.retryWithRefreshedToken { auth.apiService.listPopular(it, body) }
        } finally {
            System.clearProperty("api.base.url")
        }
        // assertNull rather than zero: the refresh path must have no counter at all.
        assertNull(server.hits["v5/account/refresh-token"])
        assertEquals(login.accessToken, store.token!!.accessToken)
    }
}

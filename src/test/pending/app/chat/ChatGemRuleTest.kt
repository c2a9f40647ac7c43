package app.chat

import android.os.Looper
import androidx.room.Room
import apiserver.ApiServer
import app.gate.GemHolder
import app.gate.GemProvider
import app.gate.SubscriptionHolder
import app.helpers.SessionStore
import app.network.RequestInterceptor
import app.network.api.AiGirlfriendApi
import app.remote.AuthManager
import app.cache.local.ChatLocalRepository
import app.cache.local.LocalUserCacheDataSource
import app.repository.SubscriptionRepository
import com.core.adslib.sdk.common.utils.CacheSharedPreferences
import com.core.adslib.sdk.iap.app.base.BaseOpenApplication
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.orhanobut.hawk.Hawk
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase
import converter.JsonConverterFactory
import http.HttpClient
import http.HttpClientBuilder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import org.robolectric.annotation.Config as RoboConfig

/**
 * Past the free daily chat count a message costs gem_chat_after_limit gems of the chat balance,
 * through the repositories as SwitchingProvider builds them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = BaseOpenApplication::class)
class ChatGemRuleTest {
    private val server = ApiServer(0).start()
    private val context = RuntimeEnvironment.getApplication()

    init {
        // As MainApplication sets them at start.
        Hawk.init(context).build()
        CacheSharedPreferences.init(context)
    }

    private val api = Retrofit.Builder().baseUrl(server.baseUrl)
        .callFactory(HttpClient(HttpClientBuilder().apply { interceptors.add(RequestInterceptor()) }))
        .addConverterFactory(JsonConverterFactory(Gson(), 0)).build().create(AiGirlfriendApi::class.java)
    private val database = Room.inMemoryDatabaseBuilder(context, CacheDatabase::class.java).build()
    private val store = SessionStore(context)
    private val users = LocalUserCacheDataSource(database.userDao())
    private val auth = AuthManager(context, Gson(), api, store, users)
    private val session = UserSessionManager(store, users, auth)
    private val rewards = RewardRepositoryImpl(
        context, session, store, RewardChecker(context),
        ChatLocalRepository(database.chatSessionDao(), database.messageCacheDao(), database.characterDao(), database.mediaFileDao())
    )

    @After
    fun stop() {
        server.stop()
        database.close()
    }

    @Test
    fun aMessagePastTheFreeCountCostsGemsAndIsRefusedWhenTheBalanceIsShort() = runBlocking {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("limit_chat_count_per_day" to 1L, "gem_chat_after_limit" to 0.5))
        shadowOf(Looper.getMainLooper()).idle()
        auth.loginWithGoogle(null, { store.saveToken(it.userInfo!!.id!!, it.accessToken!!, it.refreshToken!!, System.currentTimeMillis()) }, false, {}, {})
        auth.gemsUpdate(1)
        session.refreshUser(1)

        SubscriptionHolder(object : SubscriptionRepository {})()
        assertEquals(1, RewardChecker.chatCountToday())
        val enough = GemHolder(rewards)
        assertTrue(enough())
        GemProvider(rewards)()
        // Half a gem spent: the whole balance still rounds up to 1.
        assertEquals(0.5, store.getCurrentChatGems(), 1e-6)
        assertEquals(1, session.currentGem.value)
        GemProvider(rewards)()
        assertEquals(0, session.currentGem.value)
        // Too few gems for the next message: refused, and the balance stays.
        assertFalse(enough())
        assertEquals(0.0, store.getCurrentChatGems(), 1e-6)
    }
}

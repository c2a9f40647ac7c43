/*
 * Builds the objects of the application's dependency graph from one class: get() switches on the
 * integer switchId given at construction and returns the matching object, cast unchecked to T.
 * Each case pulls what it needs through providers held as fields of component, so asking for one
 * object can build the objects it depends on first. Construction order therefore follows those
 * get() calls, not the case numbers. DAO cases all go through component.cacheDatabase, and the
 * worker cases return factory lambdas instead of instances. A switchId outside 0 to 31 throws
 * AssertionError carrying the id.
 */
package app.di

import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase
import com.google.android.gms.internal.ads.fv
import com.google.android.gms.internal.measurement.t4_2

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

import app.chat.CacheRepository
import app.chat.ChatRepositoryImpl
import app.chat.OfferViewModel
import app.chat.RewardChecker
import app.chat.RewardRepositoryImpl
import app.chat.UserSessionManager
import app.cache.CacheDatabaseCallback
import app.cache.local.CategoryCache
import app.cache.local.CharacterCache
import app.cache.local.ChatLocalRepository
import app.cache.local.LocalUserCacheDataSource
import app.cache.local.MediaLocalSource
import app.cache.local.PersonaTagLocalSource
import app.cache.local.RestoreLoginSession
import app.remote.AuthManager
import app.network.RequestInterceptor
import app.network.api.AiGirlfriendApi
import app.helpers.SessionStore
import app.usecase.CacheUseCase
import app.usecase.CategoryUseCase
import app.usecase.GemUseCase
import app.usecase.MediaUseCase
import app.usecase.QuestUseCase
import app.usecase.UnlockMediaUseCase
import app.usecase.GemStateUseCase
import app.repository.GemRepository

import android.content.Context
import androidx.work.WorkerParameters
import app.repository.UserRepository
import com.ralvitec.virtualcharacter.app.presentation.work.ImageCheckWorker
import com.ralvitec.virtualcharacter.app.presentation.work.VideoCheckWorker
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import converter.JsonConverterFactory
import http.HttpClient
import http.HttpClientBuilder
import inject.Provider
import logging.LogLevel
import logging.LoggingInterceptor

import java.util.Objects
import java.util.concurrent.TimeUnit

/** Factory khởi tạo các singleton trong ApplicationComponentImpl. */
class SwitchingProvider<T>(
    val component: ApplicationComponentImpl,
    val switchId: Int
) : Provider<T> {

    /**
     * Because T is erased, none of the casts below is checked here. A provider created with a
     * switchId whose case returns another type fails with ClassCastException only where the caller
     * uses the value, for example id 3 paired with a Provider<SessionStore>.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T =
        when (switchId) {

            // ChatRepositoryImpl takes twenty-seven positional arguments. Every call builds its
            // use cases fresh, each from a sharedRepository value and an integer whose meaning
            // lives in the use-case classes. Swapping two entries of the same type, such as
            // GemUseCase(…, 2) and GemUseCase(…, 1), still compiles. The cast on
            // gemRepositoryProvider throws ClassCastException if that provider returns anything
            // other than a GemRepository.
            0 -> ChatRepositoryImpl(
                component.appContext.get(),
                component.gson.get(),
                component.authManager.get(),
                component.userSessionManager.get(),
                component.sharedRepository.get(),
                component.chatLocalRepository.get(),
                CategoryUseCase(component.sharedRepository.get(), 0),
                GemUseCase(component.sharedRepository.get(), 2),
                QuestUseCase(component.sharedRepository.get(), 2),
                GemUseCase(component.sharedRepository.get(), 1),
                CacheUseCase(component.sharedRepository.get(), 2),
                MediaUseCase(component.sharedRepository.get(), 0),
                MediaUseCase(component.sharedRepository.get(), 1),
                UnlockMediaUseCase(component.sharedRepository.get()),
                CacheUseCase(component.sharedRepository.get(), 1),
                QuestUseCase(component.sharedRepository.get(), 0),
                CategoryUseCase(component.sharedRepository.get(), 2),
                QuestUseCase(component.sharedRepository.get(), 1),
                component.createTaskHelper(),
                GemStateUseCase(component.gemRepositoryProvider.get() as GemRepository),
                CacheUseCase(component.sharedRepository.get(), 0),
                GemUseCase(component.sharedRepository.get(), 0),
                QuestUseCase(component.sharedRepository.get(), 3),
                component.createNetworkHelper(),
                component.createSessionHelper(),
                CategoryUseCase(component.sharedRepository.get(), 1),
                component.sessionStore.get()
            ) as T

            // Returns the Context supplied by ApplicationContextModule, the same call case 9
            // makes.
            1 -> {
                val appModule = component.appModule
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                    component.applicationContextModule
                )
                com.bumptech.glide.c_2.d(context)
                context as T
            }

            // FieldNamingPolicy.IDENTITY keeps JSON keys equal to the property names, so renaming
            // a serialized property changes the keys this Gson reads and writes.
            2 -> {
                val appModule = component.appModule
                // Gson's full constructor is package-private: GsonBuilder makes the same Gson.
                GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create() as T
            }

            // Requesting AuthManager first resolves the API, the session store and the local user
            // cache through component, before its constructor runs.
            3 -> AuthManager(
                component.appContext.get(),
                component.gson.get(),
                component.aiGirlfriendApi.get(),
                component.sessionStore.get(),
                component.localUserCacheDataSource.get()
            ) as T

            // Asks the object from component.retrofit to implement the AiGirlfriendApi interface.
            // The result is cast to that interface before being returned as T.
            4 -> {
                val networkModule = component.networkModule
                val retrofit = component.retrofit.get()
                val api = retrofit.create(AiGirlfriendApi::class.java) as AiGirlfriendApi
                com.bumptech.glide.c_2.d(api)
                api as T
            }

            5 -> {
                val networkModule = component.networkModule
                val httpClient = component.httpClient.get()
                val builder = fv(15)
                // The base URL is read from the JVM system property api.base.url when this case
                // runs, and the built-in address is used when the property is unset. Setting the
                // property after this case has run does not change an instance already returned.
                builder.a(System.getProperty("api.base.url", "https://gen-ai.example"))
                // Throws NullPointerException with the message client == null when the provider
                // gave null, before the client is stored on the builder.
                Objects.requireNonNull(httpClient, "client == null")
                builder.b = httpClient
                // The converter gets a new default Gson rather than component.gson, so settings
                // applied to the shared Gson do not reach it.
                val gson = Gson()
                val converterFactory = JsonConverterFactory(gson, 0)
                (builder.d as ArrayList<Any?>).add(converterFactory)
                val retrofit = builder.b()
                retrofit as T
            }

            6 -> {
                val networkModule = component.networkModule
                val requestInterceptor = component.requestInterceptor.get()
                val loggingInterceptor = component.loggingInterceptor.get()
                val builder = HttpClientBuilder()
                // The request interceptor is added before the logging interceptor, so the
                // interceptor list holds them in that order.
                builder.interceptors.add(requestInterceptor)
                builder.interceptors.add(loggingInterceptor)
                // Both timeouts are in seconds: 30 s to connect and 320 s, that is 5 min 20 s, to
                // read.
                val unit = TimeUnit.SECONDS
                builder.connectTimeout(30L, unit)
                builder.readTimeout(320L, unit)
                HttpClient(builder) as T
            }

            7 -> {
                val networkModule = component.networkModule
                RequestInterceptor() as T
            }

            // Each call returns a new interceptor whose level is set to BASIC. No other setting is
            // changed from the class defaults.
            8 -> {
                val networkModule = component.networkModule
                val loggingInterceptor = LoggingInterceptor()
                loggingInterceptor.level = LogLevel.BASIC
                loggingInterceptor as T
            }

            // Takes its Context straight from ApplicationContextModule rather than from
            // component.appContext, which the other cases use.
            9 -> SessionStore(
                ApplicationContextModule_ProvideContextFactory.provideContext(
                    component.applicationContextModule
                )
            ) as T

            10 -> LocalUserCacheDataSource(
                component.userDao.get()
            ) as T

            // This case and the other DAO cases each call component.cacheDatabase.get() and take
            // one accessor from the result. Any DAO request therefore resolves the database
            // provider before the DAO is returned.
            11 -> {
                val daoModule = component.daoModule
                val userDao = component.cacheDatabase.get().userDao()
                com.bumptech.glide.c_2.d(userDao)
                userDao as T
            }

            12 -> {
                val databaseModule = component.databaseModule
                val application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(
                    component.applicationContextModule
                )
                // The callback lambda captures database as a variable, not as a value. It reads
                // the variable when invoked, so it yields null if the callback runs before the
                // assignment below and the built CacheDatabase after it.
                var database: CacheDatabase? = null
                val callback = CacheDatabaseCallback(application) { database }
                val builder = t4_2.c(application, CacheDatabase::class.java, "cache_07_11.db")
                builder.addCallback(callback)
                // All sixteen migration constants are registered in one call before build() runs.
                builder.addMigrations(
                    CacheDatabase.MIGRATION_1, CacheDatabase.MIGRATION_2, CacheDatabase.MIGRATION_3,
                    CacheDatabase.MIGRATION_4, CacheDatabase.MIGRATION_5, CacheDatabase.MIGRATION_6,
                    CacheDatabase.MIGRATION_7, CacheDatabase.MIGRATION_8, CacheDatabase.MIGRATION_9,
                    CacheDatabase.MIGRATION_10, CacheDatabase.MIGRATION_11, CacheDatabase.MIGRATION_12,
                    CacheDatabase.MIGRATION_13, CacheDatabase.MIGRATION_14, CacheDatabase.MIGRATION_15,
                    CacheDatabase.MIGRATION_16
                )
                // The cast narrows the built object to CacheDatabase and fills the variable that
                // the callback lambda reads.
                database = builder.build() as CacheDatabase
                database as T
            }

            // UserSessionManager and RestoreLoginSession (case 31) take the same session store and
            // local user cache. The manager adds AuthManager, while the restore class adds the
            // manager itself.
            13 -> UserSessionManager(
                component.sessionStore.get(),
                component.localUserCacheDataSource.get(),
                component.authManager.get()
            ) as T

            // CacheRepository takes the six local sources and no DAO directly.
            14 -> CacheRepository(
                component.localUserCacheDataSource.get(),
                component.characterCache.get(),
                component.categoryCache.get(),
                component.personaTagLocalSource.get(),
                component.chatLocalRepository.get(),
                component.mediaLocalSource.get()
            ) as T

            15 -> CharacterCache(
                component.characterCacheDao.get()
            ) as T

            16 -> {
                val daoModule = component.daoModule
                val characterCacheDao = component.cacheDatabase.get().characterCacheDao()
                com.bumptech.glide.c_2.d(characterCacheDao)
                characterCacheDao as T
            }

            // CategoryCache wraps component.cacheDao, and PersonaTagLocalSource (case 19) wraps
            // component.sessionCacheDao. Their names do not pair up, so go by these constructor
            // arguments when tracing which DAO each class uses.
            17 -> CategoryCache(
                component.cacheDao.get()
            ) as T

            18 -> {
                val daoModule = component.daoModule
                val cacheDao = component.cacheDatabase.get().cacheDao()
                com.bumptech.glide.c_2.d(cacheDao)
                cacheDao as T
            }

            19 -> PersonaTagLocalSource(
                component.sessionCacheDao.get()
            ) as T

            20 -> {
                val daoModule = component.daoModule
                val sessionCacheDao = component.cacheDatabase.get().sessionCacheDao()
                com.bumptech.glide.c_2.d(sessionCacheDao)
                sessionCacheDao as T
            }

            // characterCacheDao is also handed to CharacterCache, and mediaFileDao to
            // MediaLocalSource, so a change to either DAO affects two classes.
            21 -> ChatLocalRepository(
                component.chatSessionDao.get(),
                component.messageCacheDao.get(),
                component.characterCacheDao.get(),
                component.mediaFileDao.get()
            ) as T

            22 -> {
                val daoModule = component.daoModule
                val chatSessionDao = component.cacheDatabase.get().chatSessionDao()
                com.bumptech.glide.c_2.d(chatSessionDao)
                chatSessionDao as T
            }

            23 -> {
                val daoModule = component.daoModule
                val messageCacheDao = component.cacheDatabase.get().messageCacheDao()
                com.bumptech.glide.c_2.d(messageCacheDao)
                messageCacheDao as T
            }

            24 -> {
                val daoModule = component.daoModule
                val mediaFileDao = component.cacheDatabase.get().mediaFileDao()
                com.bumptech.glide.c_2.d(mediaFileDao)
                mediaFileDao as T
            }

            25 -> MediaLocalSource(
                component.appContext.get(),
                component.mediaFileDao.get()
            ) as T

            // RewardRepositoryImpl and OfferViewModel (case 30) both take appContext,
            // userSessionManager and rewardChecker. The repository also takes the session store
            // and the chat local repository.
            26 -> RewardRepositoryImpl(
                component.appContext.get(),
                component.userSessionManager.get(),
                component.sessionStore.get(),
                component.rewardChecker.get(),
                component.chatLocalRepository.get()
            ) as T

            27 -> RewardChecker(
                component.appContext.get()
            ) as T

            // The worker factories that HiltApplicationBase maps by worker class name.
            28 -> ({ context: Context, params: WorkerParameters ->
                ImageCheckWorker(
                    context, params, component.gson.get(), component.authManager.get(),
                    component.sharedRepository.get(), component.userRepositoryProvider.get() as UserRepository,
                    component.createSessionHelper()
                )
            }) as T

            // Unlike the image worker factory, this one passes no shared repository or session
            // helper. In both factories the dependencies are fetched inside the lambda, so they
            // are resolved each time a worker is built, not when get() returns the factory.
            29 -> ({ context: Context, params: WorkerParameters ->
                VideoCheckWorker(
                    context, params, component.gson.get(), component.authManager.get(),
                    component.userRepositoryProvider.get() as UserRepository
                )
            }) as T

            30 -> OfferViewModel(
                component.appContext.get(),
                component.userSessionManager.get(),
                component.rewardChecker.get()
            ) as T

            31 -> RestoreLoginSession(
                component.sessionStore.get(),
                component.localUserCacheDataSource.get(),
                component.userSessionManager.get()
            ) as T

            else -> throw AssertionError(switchId)
        }
}

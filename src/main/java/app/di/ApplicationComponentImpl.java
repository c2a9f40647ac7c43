/*
 * Holds the singleton-scope graph. The constructor stores the modules it is given, creates one
 * provider for each binding index from 0 to 31, and then gives those providers readable aliases.
 * The constructor itself calls get() on none of them, so objects are reached only when an entry
 * point, helper or reader calls get(). Provider 14 supplies the cache repository and provider 26
 * the gem repository to the entry points and helper factories below. This component also hands out
 * the retained-activity builder, which is bound to this component, and the service builder.
 */
package app.di;

import app.di.oc0;
import com.google.common.collect.b4_2;
import com.google.common.collect.m1_2;

import app.bridge.DispatchAdapter;
import app.ipc2.ClientLifecycle;
import app.modules.BindingModule;
import app.modules.ConfigModule;
import app.network.NetworkModule;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import android.content.Context;

import com.google.gson.Gson;

import app.cache.dao.CacheDao;
import app.cache.dao.CharacterCacheDao;
import app.cache.dao.ChatCacheDao;
import app.cache.dao.ChatSessionDao;
import app.cache.dao.MediaSaver;
import app.cache.dao.MessageCacheDao;
import app.cache.dao.SessionCacheDao;
import app.cache.local.CategoryCache;
import app.cache.local.CharacterCache;
import app.cache.local.ChatLocalRepository;
import app.cache.local.LocalUserCacheDataSource;
import app.cache.local.MediaLocalSource;
import app.cache.local.PersonaTagLocalSource;
import app.chat.RewardChecker;
import app.chat.UserSessionManager;
import app.helpers.SessionStore;
import app.network.interceptor.JsonContentTypeInterceptor;
import app.network.api.AiGirlfriendApi;
import app.remote.AuthManager;
import com.ralvitec.virtualcharacter.app.data.local.db.CacheDatabase;
import http.HttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

import java.util.Set;

import app.repository.CacheRepository;
import app.repository.GemRepository;
import app.data.holders.CharacterRepository;
import app.data.holders.MinusGemUseCase;
import app.data.holders.UnlockMediaUseCase;

public final class ApplicationComponentImpl extends SingletonComponentBase {
   /**
    * Both BindingModule fields have the same type. The constructor also exposes this one as
    * daoModule, and contextBinding2 as databaseModule.
    */
   public final BindingModule contextBinding;
   /**
    * This is set to this in the constructor. retainedComponentBuilder passes it on to
    * ClientLifecycle.
    */
   public final ApplicationComponentImpl self;
   public final ApplicationContextModule applicationContextModule;
   public final BindingModule contextBinding2;
   public final ConfigModule appConfig;
   public final NetworkModule networkConfig;
   /**
    * The provider fields are declared in the order the constructor creates them, not in index
    * order. The number in each name is the index given to oc0.s or SwitchingProvider, so
    * lazyProvider14 is index 14.
    */
   public final dagger.internal.Provider lazyProvider1;
   public final dagger.internal.Provider lazyProvider2;
   public final dagger.internal.Provider lazyProvider7;
   public final dagger.internal.Provider lazyProvider8;
   public final dagger.internal.Provider lazyProvider6;
   public final dagger.internal.Provider lazyProvider5;
   public final dagger.internal.Provider lazyProvider4;
   public final dagger.internal.Provider lazyProvider9;
   public final dagger.internal.Provider lazyProvider12;
   public final dagger.internal.Provider lazyProvider11;
   public final dagger.internal.Provider lazyProvider10;
   public final dagger.internal.Provider lazyProvider3;
   public final dagger.internal.Provider lazyProvider13;
   public final dagger.internal.Provider lazyProvider16;
   public final dagger.internal.Provider lazyProvider15;
   public final dagger.internal.Provider lazyProvider18;
   public final dagger.internal.Provider lazyProvider17;
   public final dagger.internal.Provider lazyProvider20;
   public final dagger.internal.Provider lazyProvider19;
   public final dagger.internal.Provider lazyProvider22;
   public final dagger.internal.Provider lazyProvider23;
   public final dagger.internal.Provider lazyProvider24;
   public final dagger.internal.Provider lazyProvider21;
   public final dagger.internal.Provider lazyProvider25;
   public final dagger.internal.Provider lazyProvider14;
   public final dagger.internal.Provider lazyProvider27;
   public final dagger.internal.Provider lazyProvider26;
   public final dagger.internal.Provider lazyProvider0;
   public final dagger.internal.Provider lazyProvider28;
   public final dagger.internal.Provider lazyProvider29;
   public final dagger.internal.Provider lazyProvider30;
   public final dagger.internal.Provider lazyProvider31;

   // The names the graph's readers (SwitchingProvider, ViewModelFactory, ActivityInjector) give
   // the providers above: each is the provider of the same index.
   public final dagger.internal.Provider userRepositoryProvider, lazyUserRepository;
   /**
    * The typed aliases only add generics. Each alias holds the same object as its raw
    * lazyProviderN field, so reading through either name reaches one binding.
    */
   public final dagger.internal.Provider<Context> appContext, contextProvider;
   public final dagger.internal.Provider<Gson> gson;
   public final dagger.internal.Provider<AuthManager> authManager;
   public final dagger.internal.Provider<AiGirlfriendApi> aiGirlfriendApi;
   public final dagger.internal.Provider<Retrofit> retrofit;
   public final dagger.internal.Provider<HttpClient> httpClient;
   public final dagger.internal.Provider<JsonContentTypeInterceptor> requestInterceptor;
   public final dagger.internal.Provider<HttpLoggingInterceptor> loggingInterceptor;
   public final dagger.internal.Provider<SessionStore> sessionStore, sessionStoreProvider, lazySessionStore;
   public final dagger.internal.Provider<LocalUserCacheDataSource> localUserCacheDataSource;
   public final dagger.internal.Provider<ChatCacheDao> userDao;
   public final dagger.internal.Provider<CacheDatabase> cacheDatabase;
   public final dagger.internal.Provider<UserSessionManager> userSessionManager, userSessionManagerProvider;
   public final dagger.internal.Provider<app.chat.CacheRepository> sharedRepository, cacheRepositoryProvider;
   public final dagger.internal.Provider<CharacterCache> characterCache;
   public final dagger.internal.Provider<CharacterCacheDao> characterCacheDao;
   public final dagger.internal.Provider<CategoryCache> categoryCache;
   public final dagger.internal.Provider<CacheDao> cacheDao;
   public final dagger.internal.Provider<PersonaTagLocalSource> personaTagLocalSource;
   public final dagger.internal.Provider<SessionCacheDao> sessionCacheDao;
   public final dagger.internal.Provider<ChatLocalRepository> chatLocalRepository;
   public final dagger.internal.Provider<ChatSessionDao> chatSessionDao;
   public final dagger.internal.Provider<MessageCacheDao> messageCacheDao;
   public final dagger.internal.Provider<MediaSaver> mediaFileDao;
   public final dagger.internal.Provider<MediaLocalSource> mediaLocalSource;
   public final dagger.internal.Provider gemRepositoryProvider, lazyGemRepository;
   public final dagger.internal.Provider<RewardChecker> rewardChecker, lazyRewardChecker;
   public final dagger.internal.Provider subscriptionRepositoryProvider, lazySubscriptionRepository;
   public final dagger.internal.Provider lazyRestoreLoginSession;
   public final dagger.internal.Provider imageCheckWorkerProvider, videoCheckWorkerProvider;
   /**
    * These are Object-typed second references to the four modules passed to the constructor. The
    * end of the constructor sets which is which.
    */
   public final Object appModule, networkModule, daoModule, databaseModule;

   /**
    * The two BindingModule parameters share a type, so swapping them at a call site still
    * compiles. The first becomes contextBinding and daoModule, and the last becomes
    * contextBinding2 and databaseModule.
    */
   public ApplicationComponentImpl(BindingModule contextBinding, ApplicationContextModule applicationContextModule, ConfigModule appConfig, NetworkModule networkConfig, BindingModule contextBinding2) {
      // This value is read once and given to both hand-built holders, 28 and 29.
      Object uninitialized = mh.d_2.c;
      this.self = this;
      this.contextBinding = contextBinding;
      this.applicationContextModule = applicationContextModule;
      this.contextBinding2 = contextBinding2;
      this.appConfig = appConfig;
      this.networkConfig = networkConfig;
      // Each oc0.s call pairs this component with one binding index. Creation runs 1, 2, 7, 8, 6
      // and so on rather than by index, and no get() runs here, so the order builds no object
      // early.
      this.lazyProvider1 = oc0.s(this, 1);
      this.lazyProvider2 = oc0.s(this, 2);
      this.lazyProvider7 = oc0.s(this, 7);
      this.lazyProvider8 = oc0.s(this, 8);
      this.lazyProvider6 = oc0.s(this, 6);
      this.lazyProvider5 = oc0.s(this, 5);
      this.lazyProvider4 = oc0.s(this, 4);
      this.lazyProvider9 = oc0.s(this, 9);
      this.lazyProvider12 = oc0.s(this, 12);
      this.lazyProvider11 = oc0.s(this, 11);
      this.lazyProvider10 = oc0.s(this, 10);
      this.lazyProvider3 = oc0.s(this, 3);
      this.lazyProvider13 = oc0.s(this, 13);
      this.lazyProvider16 = oc0.s(this, 16);
      this.lazyProvider15 = oc0.s(this, 15);
      this.lazyProvider18 = oc0.s(this, 18);
      this.lazyProvider17 = oc0.s(this, 17);
      this.lazyProvider20 = oc0.s(this, 20);
      this.lazyProvider19 = oc0.s(this, 19);
      this.lazyProvider22 = oc0.s(this, 22);
      this.lazyProvider23 = oc0.s(this, 23);
      this.lazyProvider24 = oc0.s(this, 24);
      this.lazyProvider21 = oc0.s(this, 21);
      this.lazyProvider25 = oc0.s(this, 25);
      this.lazyProvider14 = oc0.s(this, 14);
      this.lazyProvider27 = oc0.s(this, 27);
      // Indices 26 and 30 are created by passing a SwitchingProvider to mh.a_2.a instead of oc0.s.
      // Index 26 is the gem repository provider that createNetworkHelper reads.
      this.lazyProvider26 = mh.a_2.a(new SwitchingProvider(this, 26));
      this.lazyProvider0 = oc0.s(this, 0);
      // Providers 28 and 29 start out holding the uninitialized sentinel.
      SwitchingProvider switchingProvider28 = new SwitchingProvider(this, 28);
      // This holder is filled field by field instead of through a single call like the other
      // providers. Index 29 below repeats the same steps with its own holder and its own
      // SwitchingProvider.
      mh.d_2 holder28 = new mh.d_2();
      holder28.b = uninitialized;
      holder28.a = switchingProvider28;
      this.lazyProvider28 = holder28;
      SwitchingProvider switchingProvider29 = new SwitchingProvider(this, 29);
      mh.d_2 holder29 = new mh.d_2();
      holder29.b = uninitialized;
      holder29.a = switchingProvider29;
      this.lazyProvider29 = holder29;
      this.lazyProvider30 = mh.a_2.a(new SwitchingProvider(this, 30));
      this.lazyProvider31 = oc0.s(this, 31);
      // Every alias copies a final field assigned above. Index 0 is created late, after 27 and 26,
      // yet it is aliased first. Names that share a line, such as the three session-store names
      // for index 9, are one provider object.
      this.userRepositoryProvider = this.lazyUserRepository = this.lazyProvider0;
      this.appContext = this.contextProvider = this.lazyProvider1;
      this.gson = this.lazyProvider2;
      this.authManager = this.lazyProvider3;
      this.aiGirlfriendApi = this.lazyProvider4;
      this.retrofit = this.lazyProvider5;
      this.httpClient = this.lazyProvider6;
      this.requestInterceptor = this.lazyProvider7;
      this.loggingInterceptor = this.lazyProvider8;
      this.sessionStore = this.sessionStoreProvider = this.lazySessionStore = this.lazyProvider9;
      this.localUserCacheDataSource = this.lazyProvider10;
      this.userDao = this.lazyProvider11;
      this.cacheDatabase = this.lazyProvider12;
      this.userSessionManager = this.userSessionManagerProvider = this.lazyProvider13;
      this.sharedRepository = this.cacheRepositoryProvider = this.lazyProvider14;
      this.characterCache = this.lazyProvider15;
      this.characterCacheDao = this.lazyProvider16;
      this.categoryCache = this.lazyProvider17;
      this.cacheDao = this.lazyProvider18;
      this.personaTagLocalSource = this.lazyProvider19;
      this.sessionCacheDao = this.lazyProvider20;
      this.chatLocalRepository = this.lazyProvider21;
      this.chatSessionDao = this.lazyProvider22;
      this.messageCacheDao = this.lazyProvider23;
      this.mediaFileDao = this.lazyProvider24;
      this.mediaLocalSource = this.lazyProvider25;
      this.gemRepositoryProvider = this.lazyGemRepository = this.lazyProvider26;
      this.rewardChecker = this.lazyRewardChecker = this.lazyProvider27;
      this.subscriptionRepositoryProvider = this.lazySubscriptionRepository = this.lazyProvider30;
      this.lazyRestoreLoginSession = this.lazyProvider31;
      // The two hand-built holders, 28 and 29, are the ones exposed as the image and video check
      // worker providers.
      this.imageCheckWorkerProvider = this.lazyProvider28;
      this.videoCheckWorkerProvider = this.lazyProvider29;
      // appModule is appConfig and networkModule is networkConfig. daoModule is the first
      // BindingModule argument and databaseModule is the last.
      this.appModule = appConfig;
      this.networkModule = networkConfig;
      this.daoModule = contextBinding;
      this.databaseModule = contextBinding2;
   }

   // The singleton's entry points: the notification workers read the repositories through them.
   @Override
   public final app.repository.UserRepository getUserRepository() {
      // The result is cast because provider 0 is raw. It is the same object as
      // userRepositoryProvider and lazyUserRepository.
      return (app.repository.UserRepository) this.lazyProvider0.get();
   }

   @Override
   public final CacheRepository getCacheRepository() {
      // Provider 14 also backs sharedRepository and cacheRepositoryProvider. This entry point and
      // the two CacheRepository helpers below therefore all read one binding.
      return (CacheRepository) this.lazyProvider14.get();
   }

   /**
    * A new CharacterRepository is built on every call. Only the CacheRepository it wraps comes
    * from provider 14.
    */
   public final CharacterRepository createTaskHelper() {
      return new CharacterRepository((CacheRepository)this.lazyProvider14.get());
   }

   public final MinusGemUseCase createNetworkHelper() {
      // The GemRepository comes from provider 26, the one created through mh.a_2.a. A fresh
      // MinusGemUseCase is made on every call.
      return new MinusGemUseCase((GemRepository)this.lazyProvider26.get());
   }

   public final UnlockMediaUseCase createSessionHelper() {
      // Like createTaskHelper, this wraps the CacheRepository from provider 14, but in a new
      // UnlockMediaUseCase on every call.
      return new UnlockMediaUseCase((CacheRepository)this.lazyProvider14.get());
   }

   @Override
   public final Set getDisableFragmentGetContextFix() {
      int ignored = m1_2.c;
      // No set is built here. Every call returns the same static b4_2.j object.
      return b4_2.j;
   }

   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // self equals this, so the retained-component builder is tied to this application component.
      // ActivityRetainedComponentImpl later receives the same reference.
      return new ClientLifecycle(this.self);
   }

   @Override
   public final ServiceComponentBuilder serviceComponentBuilder() {
      // Unlike the retained builder, this builder is given no reference to any component. Its two
      // arguments are fixed values.
      return new DispatchAdapter(9, false);
   }
}

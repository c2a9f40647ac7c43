/*
 * Builds one view model per call, chosen by an integer id fixed when the factory is constructed.
 * get() switches on that id and gathers the constructor's inputs. The Application or Context comes
 * from Hilt's ApplicationContextModule. Repositories and stores come from the application
 * component's providers or from the singleton component reached through the view model component,
 * often wrapped in small use-case objects first. The factory keeps no cache, so each get() returns
 * a newly constructed view model; ids 0 through 32 are handled and any other id throws.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskVM;
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleVM;
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM;
import com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.RemoveAdsDialogVM;
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionVM;
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragmentVM;
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialogVM;
import com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpVM;
import com.ralvitec.virtualcharacter.app.presentation.main.MainViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatVM;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioVM;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM;
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM;
import com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewVM;
import com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragmentVM;
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutViewModel;
import com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoVM;
import com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM;
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel;
import com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragmentVM;
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import app.account.ContextRepositories;
import app.account.ProfileRepositories;
import app.account.PurchaseRepositories;
import app.account.TokenExpiryChecker;
import app.account.UserRepositoryHolder;
import app.account.WalletRepositories;
import app.chat.UserSessionManager;
import app.flow.LoginRedirector;
import app.gate.ChatLimitChecker;
import app.gate.GemHolder;
import app.gate.GemProvider;
import app.gate.GemWrapper;
import app.gate.SubscriptionHolder;
import app.gate.SubscriptionProvider;
import app.helpers.SessionStore;
import app.login2.LoginRepositoryHolder;
import app.login2.LoginRepositoryWrapper;
import app.repository.CacheRepository;
import app.repository.GemRepository;
import app.repository.SubscriptionRepository;
import app.repository.UserRepository;
import app.setting.DeleteAccountHolder;
import app.usecase.CacheSourceUseCase;
import app.usecase.CharacterCacheUseCase;
import app.usecase.ChatCacheUseCase;
import app.usecase.ChatHistoryUseCase;
import app.usecase.ClearCacheUseCase;
import app.data.holders.CountMediaMessagesUseCase;
import app.usecase.FileCacheUseCase;
import app.data.holders.FlowConfigCreateCharacterUseCase;
import app.data.holders.FlowConfigGeneratePhotoUseCase;
import app.usecase.ForYouCacheUseCase;
import app.usecase.GemBalanceUseCase;
import app.usecase.GemClaimUseCase;
import app.usecase.GemDailyUseCase;
import app.usecase.GemRecordUseCase;
import app.usecase.GemRefundUseCase;
import app.usecase.GemRewardUseCase;
import app.usecase.GemSpendUseCase;
import app.usecase.GemStateUseCase;
import app.data.holders.GemRepositoryHolder;
import app.data.holders.GetCategoryCacheUseCase;
import app.usecase.GetCharacterCacheUseCase;
import app.data.holders.GetMediaLocalByUrlAndTypeUseCase;
import app.data.holders.GetTagCacheUseCase;
import app.data.holders.IsUserIapUseCase;
import app.usecase.LocalSourceUseCase;
import app.data.holders.MainViewState;
import app.usecase.MediaCacheUseCase;
import app.usecase.PlusGemUseCase;
import app.usecase.RemoveAdsSubscriptionUseCase;
import app.data.holders.ReportNavigator;
import app.data.holders.RewardAdTaskRewardUseCase;
import app.usecase.RewardContextUseCase;
import app.usecase.SearchCacheUseCase;
import app.usecase.SendMessageUseCase;
import app.data.holders.SubscriptionPackNameUseCase;
import app.usecase.SubscriptionPromotionUseCase;
import app.usecase.SubscriptionStateUseCase;

/**
 * Switching provider that builds the view model registered under {@code providerId}.
 */
public final class ViewModelFactory implements dagger.internal.Provider {
    /**
     * Source of the application-wide providers (userRepositoryProvider, sessionStoreProvider,
     * gemRepositoryProvider, cacheRepositoryProvider), of the ApplicationContextModule, and of the
     * createNetworkHelper, createTaskHelper and createSessionHelper builders used by several
     * cases.
     */
    public final ApplicationComponentImpl appComponent;
    /**
     * Supplies the per-view-model pieces: savedStateHandle (cases 12 and 32), the newAuthService,
     * newSyncService, newLocalSource, newCacheSource, newDataSource and newFileSource builders,
     * and singletonImpl, whose providers back most of the wrapped repositories.
     */
    public final ViewModelComponentImpl viewModelComponent;
    /**
     * Selects the case in get(); handled values are 0 through 32. The field is final, so one
     * factory instance always builds the same view model class.
     */
    public final int providerId;

    /**
     * Stores the inputs without checking them; an out-of-range id is not rejected here and only
     * surfaces on the first get() as an AssertionError.
     */
    public ViewModelFactory(ApplicationComponentImpl appComponentImpl, ViewModelComponentImpl viewModelComponentImpl, int id) {
		this.appComponent = appComponentImpl;
		this.viewModelComponent = viewModelComponentImpl;
		this.providerId = id;
    }


    /**
     * Each call constructs a fresh view model and the factory keeps no reference to it. Java
     * evaluates arguments left to right, so provider get() calls and new* builder calls run in
     * constructor-argument order; cases that hoist them into locals keep that same order. The
     * return type is Object, so the caller casts to the class that matches providerId.
     */
    @Override
    public final Object get() {
		// Local aliases for the two final fields; since the fields never change, they always equal
		// this.appComponent and this.viewModelComponent.
		ApplicationComponentImpl appComponentImpl = this.appComponent;
		ViewModelComponentImpl viewModelComponentImpl = this.viewModelComponent;
		// Each id maps to exactly one class; for example providerId 8 reaches case 8 and returns
		// new ImageViewVM(application, createTaskHelper()), while 33 falls through to default.
		switch (this.providerId) {
			// The first and last arguments are two different types. ValvaLioVM needs the
			// Application first. Each wrapper over GemRepository, CacheRepository or
			// SubscriptionRepository is built with its own get() call. ChatCacheUseCase here reads
			// appComponent's cacheRepositoryProvider, while the wrappers around it read
			// singletonImpl's.
			case 0:
				// provideApplication reads the Application held by the ApplicationContextModule;
				// every Application-taking constructor below gets it first, except VideoViewVM.
				Application provideApplication5 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				// GemStateUseCase is the only gem wrapper here fed from appComponent's
				// gemRepositoryProvider; PlusGemUseCase, GemRecordUseCase, GemProvider,
				// GemWrapper, GemHolder and GemRepositoryHolder all read singletonImpl's.
				// newAuthService() yields the app.login2 holder and newDataSource() yields a
				// RewardAdTaskRewardUseCase.
				return new ValvaLioVM(provideApplication5, (UserRepository) appComponentImpl.userRepositoryProvider.get(), viewModelComponentImpl.newAuthService(), new GemStateUseCase((GemRepository) appComponentImpl.gemRepositoryProvider.get()), appComponentImpl.createNetworkHelper(), appComponentImpl.createTaskHelper(), appComponentImpl.createSessionHelper(), new PlusGemUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GemRecordUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), (SessionStore) appComponentImpl.sessionStoreProvider.get(), new SendMessageUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new ReportNavigator((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new MediaCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new ChatCacheUseCase((CacheRepository) appComponentImpl.cacheRepositoryProvider.get()), new GemProvider((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GemWrapper((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new SubscriptionHolder((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get()), new SubscriptionProvider((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get()), new ChatLimitChecker((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get()), new GemHolder((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), viewModelComponentImpl.newDataSource(), new GemRepositoryHolder((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GetCharacterCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new CountMediaMessagesUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new ClearCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new SubscriptionPackNameUseCase((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get()));
			case 1:
				// ChatViewModel takes both login holders. newAuthService() returns the imported
				// app.login2.LoginRepositoryHolder, while newSyncService() returns
				// app.account.LoginRepositoryHolder. The two share a simple name, so other cases
				// spell the account one out in full.
				return new ChatViewModel((UserRepository) appComponentImpl.userRepositoryProvider.get(), viewModelComponentImpl.newAuthService(), new ChatHistoryUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new CharacterCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), viewModelComponentImpl.newSyncService(), (SessionStore) appComponentImpl.sessionStoreProvider.get());
			case 2:
				// The locals only name the arguments; evaluation order is the same as an inline
				// call: Application, then auth holder, then gem wrapper.
				Application app0 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				LoginRepositoryHolder login = viewModelComponentImpl.newAuthService();
				GemRepositoryHolder use = new GemRepositoryHolder((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get());
				// ChooseGiftChatVM gets no cache or subscription access, only the gem repository
				// through GemRepositoryHolder.
				return new ChooseGiftChatVM(app0, login, use);
			case 3:
				// The one constructor given provideContext rather than provideApplication. Both
				// flow-config use cases wrap the gem repository, while the category and tag
				// lookups wrap the cache repository.
				return new CreateCharacterViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(appComponentImpl.applicationContextModule), (UserRepository) appComponentImpl.userRepositoryProvider.get(), new GetCategoryCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new GetTagCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new FlowConfigCreateCharacterUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new FlowConfigGeneratePhotoUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), viewModelComponentImpl.newAuthService(), appComponentImpl.createNetworkHelper(), (SessionStore) appComponentImpl.sessionStoreProvider.get());
			case 4:
				// DailyTaskVM builds seven GemRepository wrappers, each over its own get() on
				// singletonImpl: MainViewState, GemBalance, GemReward, GemSpend, GemRefund,
				// GemDaily and GemClaim. RewardContextUseCase takes singletonImpl's Context rather
				// than the Application passed first.
				return new DailyTaskVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), viewModelComponentImpl.newAuthService(), new MainViewState((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GemBalanceUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), viewModelComponentImpl.newLocalSource(), new GemRewardUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GemSpendUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new RewardContextUseCase((Context) viewModelComponentImpl.singletonImpl.contextProvider.get()), viewModelComponentImpl.newDataSource(), new GemRefundUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GemDailyUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GemClaimUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), viewModelComponentImpl.newFileSource(), new SubscriptionPackNameUseCase((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get()));
			case 5:
				// Only DeleteAccountHolder reaches the view model; it is built from
				// singletonImpl's Context and user repository, and no Application is passed.
				return new DeleteAccountViewModel(new DeleteAccountHolder((Context) viewModelComponentImpl.singletonImpl.contextProvider.get(), (UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get()));
			case 6:
				// DiscoverViewModel's three cache use cases each read singletonImpl's
				// cacheRepositoryProvider separately, while the user repository comes from
				// appComponent.
				Application provideApplication11 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				UserRepository userRepository2 = (UserRepository) appComponentImpl.userRepositoryProvider.get();
				LoginRepositoryHolder loginRepositoryHolder6 = viewModelComponentImpl.newAuthService();
				SearchCacheUseCase searchCacheUseCase = new SearchCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get());
				GetCategoryCacheUseCase getCategoryCacheUseCase = new GetCategoryCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get());
				GetTagCacheUseCase getTagCacheUseCase = new GetTagCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get());
				return new DiscoverViewModel(provideApplication11, userRepository2, loginRepositoryHolder6, searchCacheUseCase, getCategoryCacheUseCase, getTagCacheUseCase);
			case 7:
				// The user repository comes from appComponent and the cache use case from
				// singletonImpl.
				return new ForYouViewModel((UserRepository) appComponentImpl.userRepositoryProvider.get(), viewModelComponentImpl.newAuthService(), new ForYouCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()));
			case 8:
				// Cases 8 to 11 need only the Application, plus a task helper for ImageViewVM.
				return new ImageViewVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), appComponentImpl.createTaskHelper());
			case 9:
				// Cases 9, 10 and 11 build three classes with the same single-Application
				// signature, so only the id decides which class a caller receives.
				return new LanguageCharacterDialogVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));
			case 10:
				return new LanguageFirstFragmentVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));
			case 11:
				return new LanguageFragmentVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule));
			// RalveRioVM takes the view model component's savedStateHandle as its second
			// argument. VideoViewVM in case 32 takes it as the first.
			case 12:
				Application provideApplication6 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				// Besides ChatCacheUseCase, the user repository here also comes from appComponent
				// rather than singletonImpl.
				return new RalveRioVM(provideApplication6, viewModelComponentImpl.savedStateHandle, new ChatCacheUseCase((CacheRepository) appComponentImpl.cacheRepositoryProvider.get()), appComponentImpl.createTaskHelper(), (UserRepository) appComponentImpl.userRepositoryProvider.get());
			case 13:
				Application provideApplication12 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				// ProfileRepositories pairs singletonImpl's user and gem repositories; the same
				// pairing is built again in case 26 for SplashViewModel.
				ProfileRepositories profileRepositories2 = new ProfileRepositories((UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get(), (GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get());
				UserRepositoryHolder userRepositoryHolder = new UserRepositoryHolder((UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get());
				// TokenExpiryChecker wraps singletonImpl's UserSessionManager, as in cases 17 and
				// 26; the SessionStore, by contrast, comes from appComponent.
				return new LoginChatVM(provideApplication12, profileRepositories2, userRepositoryHolder, new TokenExpiryChecker((UserSessionManager) viewModelComponentImpl.singletonImpl.userSessionManagerProvider.get()), (SessionStore) appComponentImpl.sessionStoreProvider.get());
			case 14:
				Application provideApplication4 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				PurchaseRepositories purchaseRepositories = new PurchaseRepositories((UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get(), (GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get());
				// PurchaseRepositories is the only dependency besides the Application; it takes
				// the same user-and-gem pair as ProfileRepositories and WalletRepositories.
				return new LoginGoogleRetryVM(provideApplication4, purchaseRepositories);
			case 15:
				// ContextRepositories takes three singletonImpl values in the order Context, user
				// repository, gem repository, while the SessionStore comes from appComponent.
				return new LoginGoogleVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), (SessionStore) appComponentImpl.sessionStoreProvider.get(), new ContextRepositories((Context) viewModelComponentImpl.singletonImpl.contextProvider.get(), (UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get(), (GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()));
			case 16:
				// LogoutViewModel depends only on LoginRedirector, built from singletonImpl's
				// Context and UserSessionManager.
				return new LogoutViewModel(new LoginRedirector((Context) viewModelComponentImpl.singletonImpl.contextProvider.get(), (UserSessionManager) viewModelComponentImpl.singletonImpl.userSessionManagerProvider.get()));
			case 17:
				Application provideApplication10 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				UserRepository userRepository = (UserRepository) appComponentImpl.userRepositoryProvider.get();
				SessionStore sessionStore = (SessionStore) appComponentImpl.sessionStoreProvider.get();
				IsUserIapUseCase isUserIapUseCase = new IsUserIapUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get());
				// The type is written in full because the simple name LoginRepositoryHolder is
				// imported from app.login2 and bound to newAuthService()'s result.
				app.account.LoginRepositoryHolder accountLoginHolder6 = viewModelComponentImpl.newSyncService();
				UserSessionManager userSessionManager = (UserSessionManager) viewModelComponentImpl.singletonImpl.userSessionManagerProvider.get();
				// The UserSessionManager is fetched into a local before TokenExpiryChecker is
				// made, keeping the evaluation order an inline call would have.
				return new MainViewModel(provideApplication10, userRepository, sessionStore, isUserIapUseCase, accountLoginHolder6, new TokenExpiryChecker(userSessionManager));
			case 18:
				// MediaCharacterVM repeats ValvaLioVM's PlusGemUseCase and GemRecordUseCase pair
				// and its network and session helpers, each built again for this instance.
				return new MediaCharacterVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), (UserRepository) appComponentImpl.userRepositoryProvider.get(), new GetCharacterCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), viewModelComponentImpl.newAuthService(), new PlusGemUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), new GemRecordUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()), appComponentImpl.createNetworkHelper(), appComponentImpl.createSessionHelper());
			case 19:
				// LoginRepositoryWrapper wraps the UserSessionManager and is a different type from
				// both LoginRepositoryHolder classes.
				return new MyCharacterViewModel((UserRepository) appComponentImpl.userRepositoryProvider.get(), new LoginRepositoryWrapper((UserSessionManager) viewModelComponentImpl.singletonImpl.userSessionManagerProvider.get()));
			case 20:
				// The constructor takes no arguments, so this case reads neither component.
				return new OnboardNativeFullFragmentVM();
			case 21:
				// Cases 21 and 22 share one shape: a single use case over singletonImpl's
				// subscription repository plus the account login holder from newSyncService().
				SubscriptionPromotionUseCase subscriptionPromotionUseCase = new SubscriptionPromotionUseCase((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get());
				app.account.LoginRepositoryHolder accountLoginHolder2 = viewModelComponentImpl.newSyncService();
				return new PromotionDialogVM(subscriptionPromotionUseCase, accountLoginHolder2);
			case 22:
				RemoveAdsSubscriptionUseCase removeAdsSubscriptionUseCase = new RemoveAdsSubscriptionUseCase((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get());
				app.account.LoginRepositoryHolder accountLoginHolder3 = viewModelComponentImpl.newSyncService();
				return new RemoveAdsDialogVM(removeAdsSubscriptionUseCase, accountLoginHolder3);
			case 23:
				// ScenarioViewModel takes no repository wrappers, only the Application,
				// SessionStore, auth holder and network helper.
				return new ScenarioViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), (SessionStore) appComponentImpl.sessionStoreProvider.get(), viewModelComponentImpl.newAuthService(), appComponentImpl.createNetworkHelper());
			case 24:
				// Builds SearchCacheUseCase and GetCategoryCacheUseCase but, unlike
				// DiscoverViewModel in case 6, no GetTagCacheUseCase.
				return new SearchChildViewModel((UserRepository) appComponentImpl.userRepositoryProvider.get(), new SearchCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), new GetCategoryCacheUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()));
			case 25:
				// Apart from the two new* builders, every input reads singletonImpl.
				// UserRepositoryHolder and WalletRepositories each fetch the user repository
				// through their own get() call.
				return new SettingViewModel(viewModelComponentImpl.newAuthService(), new LoginRepositoryWrapper((UserSessionManager) viewModelComponentImpl.singletonImpl.userSessionManagerProvider.get()), viewModelComponentImpl.newCacheSource(), new UserRepositoryHolder((UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get()), new WalletRepositories((UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get(), (GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()));
			case 26:
				// The user repository reaches SplashViewModel three times: from singletonImpl
				// inside ProfileRepositories and inside UserRepositoryHolder, and directly from
				// appComponent. The argument order must match the constructor's parameter list
				// exactly.
				return new SplashViewModel(
						ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule),
						new ProfileRepositories(
								(UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get(),
								(GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()
						),
						new TokenExpiryChecker(
								(UserSessionManager)
										viewModelComponentImpl.singletonImpl.userSessionManagerProvider.get()
						),
						viewModelComponentImpl.newSyncService(),
						new IsUserIapUseCase((GemRepository) viewModelComponentImpl.singletonImpl.gemRepositoryProvider.get()),
						(UserRepository) appComponentImpl.userRepositoryProvider.get(),
						(SessionStore) appComponentImpl.sessionStoreProvider.get(),
						new UserRepositoryHolder(
								(UserRepository) viewModelComponentImpl.singletonImpl.userRepositoryProvider.get()
						)
				);
			case 27:
				// Cases 27 and 28 gather the same eight dependencies in the same order and differ
				// only in the class built. newDataSource() supplies the RewardAdTaskRewardUseCase
				// and newFileSource() the FileCacheUseCase.
				Application provideApplication3 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				LoginRepositoryHolder loginRepositoryHolder3 = viewModelComponentImpl.newAuthService();
				SubscriptionStateUseCase subscriptionStateUseCase3 = new SubscriptionStateUseCase((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get());
				LocalSourceUseCase localSourceUseCase3 = viewModelComponentImpl.newLocalSource();
				CacheSourceUseCase cacheSourceUseCase2 = viewModelComponentImpl.newCacheSource();
				RewardAdTaskRewardUseCase rewardAdTaskRewardUseCase3 = viewModelComponentImpl.newDataSource();
				FileCacheUseCase fileCacheUseCase3 = viewModelComponentImpl.newFileSource();
				app.account.LoginRepositoryHolder accountLoginHolder5 = viewModelComponentImpl.newSyncService();
				return new SubscriptionAndTopUpDialogVM(provideApplication3, loginRepositoryHolder3, subscriptionStateUseCase3, localSourceUseCase3, cacheSourceUseCase2, rewardAdTaskRewardUseCase3, fileCacheUseCase3, accountLoginHolder5);
			case 28:
				Application provideApplication2 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				LoginRepositoryHolder loginRepositoryHolder2 = viewModelComponentImpl.newAuthService();
				SubscriptionStateUseCase subscriptionStateUseCase2 = new SubscriptionStateUseCase((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get());
				LocalSourceUseCase localSourceUseCase2 = viewModelComponentImpl.newLocalSource();
				CacheSourceUseCase cacheSourceUseCase = viewModelComponentImpl.newCacheSource();
				RewardAdTaskRewardUseCase rewardAdTaskRewardUseCase2 = viewModelComponentImpl.newDataSource();
				FileCacheUseCase fileCacheUseCase2 = viewModelComponentImpl.newFileSource();
				app.account.LoginRepositoryHolder accountLoginHolder4 = viewModelComponentImpl.newSyncService();
				// Takes the same parameter order as the dialog view model in case 27.
				return new SubscriptionAndTopUpFragmentVM(provideApplication2, loginRepositoryHolder2, subscriptionStateUseCase2, localSourceUseCase2, cacheSourceUseCase, rewardAdTaskRewardUseCase2, fileCacheUseCase2, accountLoginHolder4);
			case 29:
				// SubscriptionVM needs only the Application, a CacheSourceUseCase and the account
				// login holder.
				return new SubscriptionVM(ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule), viewModelComponentImpl.newCacheSource(), viewModelComponentImpl.newSyncService());
			case 30:
				// TopUpVM takes the inputs of cases 27 and 28 minus CacheSourceUseCase, in a
				// different order: the subscription state use case comes right after the
				// Application and the auth holder sits fifth.
				Application provideApplication = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				SubscriptionStateUseCase subscriptionStateUseCase = new SubscriptionStateUseCase((SubscriptionRepository) viewModelComponentImpl.singletonImpl.subscriptionRepositoryProvider.get());
				LocalSourceUseCase localSourceUseCase = viewModelComponentImpl.newLocalSource();
				RewardAdTaskRewardUseCase rewardAdTaskRewardUseCase = viewModelComponentImpl.newDataSource();
				LoginRepositoryHolder loginRepositoryHolder = viewModelComponentImpl.newAuthService();
				FileCacheUseCase fileCacheUseCase = viewModelComponentImpl.newFileSource();
				app.account.LoginRepositoryHolder accountLoginHolder = viewModelComponentImpl.newSyncService();
				return new TopUpVM(provideApplication, subscriptionStateUseCase, localSourceUseCase, rewardAdTaskRewardUseCase, loginRepositoryHolder, fileCacheUseCase, accountLoginHolder);
			case 31:
				Application provideApplication9 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				// CyviRoVM pairs appComponent's task and session helpers with a media lookup use
				// case over singletonImpl's cache repository.
				return new CyviRoVM(provideApplication9, appComponentImpl.createTaskHelper(), viewModelComponentImpl.newAuthService(), new GetMediaLocalByUrlAndTypeUseCase((CacheRepository) viewModelComponentImpl.singletonImpl.cacheRepositoryProvider.get()), appComponentImpl.createSessionHelper());
			// VideoViewVM takes savedStateHandle before the Application, the reverse of
			// RalveRioVM's order.
			case 32:
				Application provideApplication8 = ApplicationContextModule_ProvideApplicationFactory.provideApplication(appComponentImpl.applicationContextModule);
				// Besides the handle, VideoViewVM gets a task helper and appComponent's user
				// repository, which RalveRioVM in case 12 also receives.
				return new VideoViewVM(viewModelComponentImpl.savedStateHandle, provideApplication8, appComponentImpl.createTaskHelper(), (UserRepository) appComponentImpl.userRepositoryProvider.get());
			default:
				// Reached for any id outside 0 through 32; the AssertionError's message is the id
				// itself, so providerId 40 fails with message "40".
				throw new AssertionError(this.providerId);
		}
    }
}

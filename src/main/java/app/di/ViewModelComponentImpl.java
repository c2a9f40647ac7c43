/*
 * Supplies the bindings for one ViewModel scope. The constructor keeps the singleton component and
 * the SavedStateHandle, then creates 33 ViewModelFactory objects, each given the singleton
 * component, this component and its own index from 0 to 32. getHiltViewModelMap files those same
 * factory objects under ViewModel class-name strings, one per index, and passes the built map
 * through ViewModelClassKeyMap. The assisted map is a static value. The new* methods build
 * use-case and holder objects on demand from the singleton component's providers, one new object
 * per call.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.a4_2;
import com.google.common.collect.b1_2;
import com.google.common.collect.u_2;

import java.util.Map;


import app.usecase.LocalSourceUseCase;
import app.data.holders.RewardAdTaskRewardUseCase;
import app.usecase.CacheSourceUseCase;
import app.usecase.FileCacheUseCase;



public final class ViewModelComponentImpl extends ViewModelComponentBase {
    /**
     * Handed to every factory below and read by each new* method to reach app-wide providers.
     */
    public final ApplicationComponentImpl singletonImpl;
    /**
     * Stored for the life of this component; being public and final, it can be read by anything
     * that holds this component.
     */
    public final SavedStateHandle savedStateHandle;

    /**
     * One factory field per ViewModel. Each field's index in the constructor equals the position
     * of its key in getHiltViewModelMap.
     */
    public final ViewModelFactory valvaLioVM;
    public final ViewModelFactory chatViewModel;
    public final ViewModelFactory chooseGiftChatVM;
    public final ViewModelFactory createCharacterViewModel;
    public final ViewModelFactory dailyTaskVM;
    public final ViewModelFactory deleteAccountViewModel;
    public final ViewModelFactory discoverViewModel;
    public final ViewModelFactory forYouViewModel;
    public final ViewModelFactory imageViewVM;
    public final ViewModelFactory languageCharacterDialogVM;
    public final ViewModelFactory languageFirstFragmentVM;
    public final ViewModelFactory languageFragmentVM;
    public final ViewModelFactory ralveRioVM;
    public final ViewModelFactory loginChatVM;
    public final ViewModelFactory loginGoogleRetryVM;
    public final ViewModelFactory loginGoogleVM;
    public final ViewModelFactory logoutViewModel;
    public final ViewModelFactory mainViewModel;
    public final ViewModelFactory mediaCharacterVM;
    public final ViewModelFactory myCharacterViewModel;
    public final ViewModelFactory onboardNativeFullFragmentVM;
    public final ViewModelFactory promotionDialogVM;
    public final ViewModelFactory removeAdsDialogVM;
    public final ViewModelFactory scenarioViewModel;
    public final ViewModelFactory searchChildViewModel;
    public final ViewModelFactory settingViewModel;
    public final ViewModelFactory splashViewModel;
    public final ViewModelFactory subscriptionAndTopUpDialogVM;
    public final ViewModelFactory subscriptionAndTopUpFragmentVM;
    public final ViewModelFactory subscriptionVM;
    public final ViewModelFactory topUpVM;
    public final ViewModelFactory cyviRoVM;
    public final ViewModelFactory videoViewVM;

    /**
     * singletonImpl and savedStateHandle are assigned first, so both are already set when this
     * component is handed to each factory below.
     */
    public ViewModelComponentImpl(ApplicationComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam) {
        this.singletonImpl = singletonImpl;
        this.savedStateHandle = savedStateHandleParam;

      // Each factory gets a distinct index. For example, mainViewModel is built with 17 and stored
      // under key17, MainViewModel. A new ViewModel needs a new field, the next free index, a
      // matching key and value, and a raised map count.
      this.valvaLioVM = new ViewModelFactory(singletonImpl, this, 0);
      this.chatViewModel = new ViewModelFactory(singletonImpl, this, 1);
      this.chooseGiftChatVM = new ViewModelFactory(singletonImpl, this, 2);
      this.createCharacterViewModel = new ViewModelFactory(singletonImpl, this, 3);
      this.dailyTaskVM = new ViewModelFactory(singletonImpl, this, 4);
      this.deleteAccountViewModel = new ViewModelFactory(singletonImpl, this, 5);
      this.discoverViewModel = new ViewModelFactory(singletonImpl, this, 6);
      this.forYouViewModel = new ViewModelFactory(singletonImpl, this, 7);
      this.imageViewVM = new ViewModelFactory(singletonImpl, this, 8);
      this.languageCharacterDialogVM = new ViewModelFactory(singletonImpl, this, 9);
      this.languageFirstFragmentVM = new ViewModelFactory(singletonImpl, this, 10);
      this.languageFragmentVM = new ViewModelFactory(singletonImpl, this, 11);
      this.ralveRioVM = new ViewModelFactory(singletonImpl, this, 12);
      this.loginChatVM = new ViewModelFactory(singletonImpl, this, 13);
      this.loginGoogleRetryVM = new ViewModelFactory(singletonImpl, this, 14);
      this.loginGoogleVM = new ViewModelFactory(singletonImpl, this, 15);
      this.logoutViewModel = new ViewModelFactory(singletonImpl, this, 16);
      this.mainViewModel = new ViewModelFactory(singletonImpl, this, 17);
      this.mediaCharacterVM = new ViewModelFactory(singletonImpl, this, 18);
      this.myCharacterViewModel = new ViewModelFactory(singletonImpl, this, 19);
      this.onboardNativeFullFragmentVM = new ViewModelFactory(singletonImpl, this, 20);
      this.promotionDialogVM = new ViewModelFactory(singletonImpl, this, 21);
      this.removeAdsDialogVM = new ViewModelFactory(singletonImpl, this, 22);
      this.scenarioViewModel = new ViewModelFactory(singletonImpl, this, 23);
      this.searchChildViewModel = new ViewModelFactory(singletonImpl, this, 24);
      this.settingViewModel = new ViewModelFactory(singletonImpl, this, 25);
      this.splashViewModel = new ViewModelFactory(singletonImpl, this, 26);
      this.subscriptionAndTopUpDialogVM = new ViewModelFactory(singletonImpl, this, 27);
      this.subscriptionAndTopUpFragmentVM = new ViewModelFactory(singletonImpl, this, 28);
      this.subscriptionVM = new ViewModelFactory(singletonImpl, this, 29);
      this.topUpVM = new ViewModelFactory(singletonImpl, this, 30);
      this.cyviRoVM = new ViewModelFactory(singletonImpl, this, 31);
      // The last index is 32, so there are 33 factories, the same 33 used as the map size.
      this.videoViewVM = new ViewModelFactory(singletonImpl, this, 32);
    }

    @Override
    public final Map getHiltViewModelMap() {
      // 33 here and in the builder below equals the number of put calls, key0 through key32.
      u_2.d(33, "expectedSize");
      b1_2 hiltViewModelMapBuilder = new b1_2(33);
      // Keys are plain string literals. If a ViewModel class is renamed or moved without editing
      // its string, its factory stays filed under the old name.
      String key0 = "com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM";

      String key1 = "com.ralvitec.virtualcharacter.app.presentation.main.chat.ChatViewModel";

      String key2 = "com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.gif.ChooseGiftChatVM";

      String key3 = "com.ralvitec.virtualcharacter.app.presentation.main.create_character.CreateCharacterViewModel";

      String key4 = "com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.DailyTaskVM";

      String key5 = "com.ralvitec.virtualcharacter.app.presentation.main.setting.delete_account.DeleteAccountViewModel";

      String key6 = "com.ralvitec.virtualcharacter.app.presentation.main.discover.DiscoverViewModel";

      String key7 = "com.ralvitec.virtualcharacter.app.presentation.main.foryou.ForYouViewModel";

      String key8 = "com.ralvitec.virtualcharacter.app.presentation.main.imageView.ImageViewVM";

      String key9 = "com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.language.LanguageCharacterDialogVM";

      String key10 = "com.ralvitec.virtualcharacter.app.presentation.splash.language.LanguageFirstFragmentVM";

      String key11 = "com.ralvitec.virtualcharacter.app.presentation.main.language.LanguageFragmentVM";

      String key12 = "com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.level_chat.RalveRioVM";

      String key13 = "com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.login.LoginChatVM";

      String key14 = "com.ralvitec.virtualcharacter.app.presentation.main.dialog.LoginGoogleRetryVM";

      String key15 = "com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.dialog.LoginGoogleVM";

      String key16 = "com.ralvitec.virtualcharacter.app.presentation.main.setting.logout.LogoutViewModel";

      String key17 = "com.ralvitec.virtualcharacter.app.presentation.main.MainViewModel";

      String key18 = "com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.MediaCharacterVM";

      String key19 = "com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel";

      String key20 = "com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM";

      String key21 = "com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.PromotionDialogVM";

      String key22 = "com.ralvitec.virtualcharacter.app.presentation.iap.sale_off.dialog.remove_ads.RemoveAdsDialogVM";

      String key23 = "com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.scenario.ScenarioViewModel";

      String key24 = "com.ralvitec.virtualcharacter.app.presentation.main.search_child.SearchChildViewModel";

      String key25 = "com.ralvitec.virtualcharacter.app.presentation.main.setting.SettingViewModel";

      String key26 = "com.ralvitec.virtualcharacter.app.presentation.splash.SplashViewModel";

      String key27 = "com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialogVM";

      String key28 = "com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragmentVM";

      String key29 = "com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionVM";

      String key30 = "com.ralvitec.virtualcharacter.app.presentation.iap.top_up.TopUpVM";

      String key31 = "com.ralvitec.virtualcharacter.app.presentation.main.cyviro.CyviRoVM";

      String key32 = "com.ralvitec.virtualcharacter.app.presentation.main.videoview.VideoViewVM";

      // Values are the constructor's fields, so repeated calls share the same 33 factory
      // instances; only the map itself is new.
      ViewModelFactory value0 = this.valvaLioVM
          ;

      ViewModelFactory value1 = this.chatViewModel
          ;

      ViewModelFactory value2 = this.chooseGiftChatVM
          ;

      ViewModelFactory value3 = this.createCharacterViewModel
          ;

      ViewModelFactory value4 = this.dailyTaskVM
          ;

      ViewModelFactory value5 = this.deleteAccountViewModel
          ;

      ViewModelFactory value6 = this.discoverViewModel
          ;

      ViewModelFactory value7 = this.forYouViewModel
          ;

      ViewModelFactory value8 = this.imageViewVM
          ;

      ViewModelFactory value9 = this.languageCharacterDialogVM
          ;

      ViewModelFactory value10 = this.languageFirstFragmentVM
          ;

      ViewModelFactory value11 = this.languageFragmentVM
          ;

      ViewModelFactory value12 = this.ralveRioVM
          ;

      ViewModelFactory value13 = this.loginChatVM
          ;

      ViewModelFactory value14 = this.loginGoogleRetryVM
          ;

      ViewModelFactory value15 = this.loginGoogleVM
          ;

      ViewModelFactory value16 = this.logoutViewModel
          ;

      ViewModelFactory value17 = this.mainViewModel
          ;

      ViewModelFactory value18 = this.mediaCharacterVM
          ;

      ViewModelFactory value19 = this.myCharacterViewModel
          ;

      ViewModelFactory value20 = this.onboardNativeFullFragmentVM
          ;

      ViewModelFactory value21 = this.promotionDialogVM
          ;

      ViewModelFactory value22 = this.removeAdsDialogVM
          ;

      ViewModelFactory value23 = this.scenarioViewModel
          ;

      ViewModelFactory value24 = this.searchChildViewModel
          ;

      ViewModelFactory value25 = this.settingViewModel
          ;

      ViewModelFactory value26 = this.splashViewModel
          ;

      ViewModelFactory value27 = this.subscriptionAndTopUpDialogVM
          ;

      ViewModelFactory value28 = this.subscriptionAndTopUpFragmentVM
          ;

      ViewModelFactory value29 = this.subscriptionVM
          ;

      ViewModelFactory value30 = this.topUpVM
          ;

      ViewModelFactory value31 = this.cyviRoVM
          ;

      ViewModelFactory value32 = this.videoViewVM
          ;

      // Each keyN is paired with valueN of the same number. Pairing them differently would file
      // one class name under another ViewModel's factory.
      hiltViewModelMapBuilder.b(key0, value0);
      hiltViewModelMapBuilder.b(key1, value1);
      hiltViewModelMapBuilder.b(key2, value2);
      hiltViewModelMapBuilder.b(key3, value3);
      hiltViewModelMapBuilder.b(key4, value4);
      hiltViewModelMapBuilder.b(key5, value5);
      hiltViewModelMapBuilder.b(key6, value6);
      hiltViewModelMapBuilder.b(key7, value7);
      hiltViewModelMapBuilder.b(key8, value8);
      hiltViewModelMapBuilder.b(key9, value9);
      hiltViewModelMapBuilder.b(key10, value10);
      hiltViewModelMapBuilder.b(key11, value11);
      hiltViewModelMapBuilder.b(key12, value12);
      hiltViewModelMapBuilder.b(key13, value13);
      hiltViewModelMapBuilder.b(key14, value14);
      hiltViewModelMapBuilder.b(key15, value15);
      hiltViewModelMapBuilder.b(key16, value16);
      hiltViewModelMapBuilder.b(key17, value17);
      hiltViewModelMapBuilder.b(key18, value18);
      hiltViewModelMapBuilder.b(key19, value19);
      hiltViewModelMapBuilder.b(key20, value20);
      hiltViewModelMapBuilder.b(key21, value21);
      hiltViewModelMapBuilder.b(key22, value22);
      hiltViewModelMapBuilder.b(key23, value23);
      hiltViewModelMapBuilder.b(key24, value24);
      hiltViewModelMapBuilder.b(key25, value25);
      hiltViewModelMapBuilder.b(key26, value26);
      hiltViewModelMapBuilder.b(key27, value27);
      hiltViewModelMapBuilder.b(key28, value28);
      hiltViewModelMapBuilder.b(key29, value29);
      hiltViewModelMapBuilder.b(key30, value30);
      hiltViewModelMapBuilder.b(key31, value31);
      hiltViewModelMapBuilder.b(key32, value32);
      // The built map is keyed by class name, as Dagger's LazyClassKeyMap reads it.
      a4_2 hiltViewModelMapResult = hiltViewModelMapBuilder.a(true);
      return keys.ViewModelClassKeyMapKt.ViewModelClassKeyMap(hiltViewModelMapResult);
    }

    @Override
    public final Map getHiltViewModelAssistedMap() {
      // Unlike getHiltViewModelMap, this builds nothing per call and returns the same static map
      // each time.
      return a4_2.g;
    }

    public final app.login2.LoginRepositoryHolder newAuthService() {
      // Wraps whatever userSessionManagerProvider yields. newSyncService does the same with a
      // LoginRepositoryHolder from another package, so both are fully qualified.
      return new app.login2.LoginRepositoryHolder(singletonImpl.userSessionManagerProvider.get());
    }

    public final CacheSourceUseCase newCacheSource() {
      // The provider's result is cast to SubscriptionRepository; if the binding ever yields
      // another type, this throws ClassCastException at call time.
      return new CacheSourceUseCase((app.repository.SubscriptionRepository) singletonImpl.subscriptionRepositoryProvider.get());
    }

    public final LocalSourceUseCase newLocalSource() {
      // A new use case on each call; the same cast to GemRepository applies as in the next two
      // methods.
      return new LocalSourceUseCase((app.repository.GemRepository) singletonImpl.gemRepositoryProvider.get());
    }

    /**
     * LocalSourceUseCase, RewardAdTaskRewardUseCase and FileCacheUseCase are all built from
     * gemRepositoryProvider.
     */
    public final RewardAdTaskRewardUseCase newDataSource() {
      // Each call returns a new use case, so callers should not expect to share state through this
      // object.
      return new RewardAdTaskRewardUseCase((app.repository.GemRepository) singletonImpl.gemRepositoryProvider.get());
    }

    public final FileCacheUseCase newFileSource() {
      // Like the two methods above, it relies on the gem repository binding being a GemRepository.
      return new FileCacheUseCase((app.repository.GemRepository) singletonImpl.gemRepositoryProvider.get());
    }

    public final app.account.LoginRepositoryHolder newSyncService() {
      // Same session manager source as newAuthService; each call returns a new holder from the
      // app.account package.
      return new app.account.LoginRepositoryHolder(singletonImpl.userSessionManagerProvider.get());
    }
}

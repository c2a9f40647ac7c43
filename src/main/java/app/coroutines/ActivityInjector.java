/*
 * Fills an activity's dependencies at the point its context becomes available, choosing the work
 * by kind. Three branches inject one Hilt activity type each, and the remaining branch sets up the
 * AppCompat delegate. Each injecting branch reads use cases from the activity component and
 * singleton instances from the lazy providers of its singletonImpl. Many of those singletons are
 * wrapped in new adapters or use cases for that one activity. The casts tie each kind to one
 * activity class, so a wrong pairing throws ClassCastException.
 */
package app.coroutines;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.account.WalletRepositories;
import activitycontext.ContextReadyListener;
import ads.AdsManager;
import app.cache.local.RestoreLoginSession;
import app.chat.RewardChecker;
import app.core.DelegatingAdapter;
import app.di.ApplicationComponentImpl;
import app.di.HiltComponentImpl;
import flowconfig.LoadFlowConfigUseCase;
import app.helpers.SessionStore;
import iap.IapActivityEntryPoint;
import main.MainActivityEntryPoint;
import purchase.PurchaseFlow;

import com.ralvitec.virtualcharacter.app.presentation.base.BaseMainActivity;
import com.ralvitec.virtualcharacter.app.presentation.iap.Hilt_IapActivity;
import com.ralvitec.virtualcharacter.app.presentation.iap.IapActivity;
import com.ralvitec.virtualcharacter.app.presentation.main.Hilt_MainActivity;
import com.ralvitec.virtualcharacter.app.presentation.main.MainActivity;
import com.ralvitec.virtualcharacter.app.presentation.splash.Hilt_SplashActivity;
import com.ralvitec.virtualcharacter.app.presentation.splash.SplashActivity;

import dagger.hilt.internal.UnsafeCasts;

import app.repository.GemRepository;
import app.repository.SubscriptionRepository;
import app.repository.UserRepository;

import app.data.holders.MainViewState;
import usecase.PaymentRepository;
import app.data.holders.PromotionState;
import app.data.holders.SubscriptionPackNameUseCase;

/* Context-available callbacks: Hilt field injection for the splash, main and IAP activities, and AppCompat delegate setup. */
public final class ActivityInjector implements ContextReadyListener {
    /**
     * The activity that registered this listener. Each branch casts it to the Hilt base or
     * concrete class that its kind expects.
     */
    public final AppCompatActivity activity;
    /**
     * Selects the branch: 0 is the splash activity, 1 the main activity, 2 the AppCompat delegate,
     * and any other value the IAP activity.
     */
    public final int kind;

    public ActivityInjector(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onContextReady(ComponentActivity componentActivity) {
        switch (this.kind) {
            case 0: {
                Hilt_SplashActivity this_activity = (Hilt_SplashActivity) this.activity;
                // The injected flag limits injection to once per activity instance, even if the
                // listener fires again.
                if (!this_activity.injected) {
                    // The flag is set before any work, so if a later step throws, injection is not
                    // retried on the next callback.
                    this_activity.injected = true;
                    // generatedComponent is cast to the entry point and then to HiltComponentImpl.
                    // This reaches loadFlowConfigUseCase, prepareDependencies and the
                    // singletonImpl.
                    SplashActivityEntryPoint entryPoint = (SplashActivityEntryPoint) this_activity.generatedComponent();
                    // unsafeCast turns the Hilt base class into the concrete SplashActivity, whose
                    // fields receive the values below.
                    SplashActivity splashActivity = (SplashActivity) UnsafeCasts.unsafeCast(this_activity);
                    HiltComponentImpl component = (HiltComponentImpl) entryPoint;
                    LoadFlowConfigUseCase flowConfigUseCase = component.loadFlowConfigUseCase();
                    ApplicationComponentImpl singletonImpl = component.singletonImpl;
                    splashActivity.loadFlowConfigUseCase = flowConfigUseCase;
                    // Each get on a lazy provider is made just before its wrapper is built, and
                    // the result is not reused from a local.
                    SubscriptionRepository subscriptionRepository = (SubscriptionRepository) singletonImpl.lazySubscriptionRepository.get();
                    // A new DelegatingAdapter is created on every injection. The same adapter
                    // class wraps the subscription repository here and the gem repository for
                    // loadIAPConfigUseCase.
                    DelegatingAdapter loadIAPModelUseCase = new DelegatingAdapter(subscriptionRepository);
                    splashActivity.loadIAPModelUseCase = loadIAPModelUseCase;
                    SubscriptionRepository subscriptionRepository2 = (SubscriptionRepository) singletonImpl.lazySubscriptionRepository.get();
                    PurchaseFlow purchaseFlow = new PurchaseFlow(subscriptionRepository2);
                    splashActivity.purchaseFlow = purchaseFlow;
                    // prepareDependencies sits between the purchase flow and the payment
                    // repository in all three injection branches. Keep that order when editing.
                    component.prepareDependencies();
                    SubscriptionRepository subscriptionRepository3 = (SubscriptionRepository) singletonImpl.lazySubscriptionRepository.get();
                    PaymentRepository paymentRepository = new PaymentRepository(subscriptionRepository3);
                    splashActivity.paymentRepository = paymentRepository;
                    SubscriptionRepository subscriptionRepository4 = (SubscriptionRepository) singletonImpl.lazySubscriptionRepository.get();
                    AdsManager adsManager = new AdsManager(subscriptionRepository4);
                    splashActivity.adsManager = adsManager;
                    // From here the provider results are assigned directly, with no wrapper around
                    // them.
                    splashActivity.localUserDataSource = (RewardChecker) singletonImpl.lazyRewardChecker.get();
                    GemRepository gemRepository = (GemRepository) singletonImpl.lazyGemRepository.get();
                    DelegatingAdapter loadIAPConfigUseCase = new DelegatingAdapter(gemRepository);
                    splashActivity.loadIAPConfigUseCase = loadIAPConfigUseCase;
                    splashActivity.adConfig = (RestoreLoginSession) singletonImpl.lazyRestoreLoginSession.get();
                    splashActivity.rxPreferences = (SessionStore) singletonImpl.lazySessionStore.get();
                    return;
                }
                // Already injected, so nothing is done.
                return;
            }
            case 1: {
                // The main branch repeats the splash sequence up to loadIAPConfigUseCase. It then
                // adds the view state, promotion, pack-name and wallet holders that only
                // MainActivity receives.
                Hilt_MainActivity this_activity2 = (Hilt_MainActivity) this.activity;
                if (!this_activity2.injected) {
                    this_activity2.injected = true;
                    MainActivityEntryPoint entryPoint2 = (MainActivityEntryPoint) this_activity2.generatedComponent();
                    MainActivity mainActivity = (MainActivity) UnsafeCasts.unsafeCast(this_activity2);
                    HiltComponentImpl component2 = (HiltComponentImpl) entryPoint2;
                    LoadFlowConfigUseCase flowConfigUseCase2 = component2.loadFlowConfigUseCase();
                    ApplicationComponentImpl singletonImpl2 = component2.singletonImpl;
                    mainActivity.loadFlowConfigUseCase = flowConfigUseCase2;
                    SubscriptionRepository subscriptionRepository5 = (SubscriptionRepository) singletonImpl2.lazySubscriptionRepository.get();
                    DelegatingAdapter loadIAPModelUseCase2 = new DelegatingAdapter(subscriptionRepository5);
                    mainActivity.loadIAPModelUseCase = loadIAPModelUseCase2;
                    SubscriptionRepository subscriptionRepository6 = (SubscriptionRepository) singletonImpl2.lazySubscriptionRepository.get();
                    PurchaseFlow purchaseFlow2 = new PurchaseFlow(subscriptionRepository6);
                    mainActivity.purchaseFlow = purchaseFlow2;
                    component2.prepareDependencies();
                    SubscriptionRepository subscriptionRepository7 = (SubscriptionRepository) singletonImpl2.lazySubscriptionRepository.get();
                    PaymentRepository paymentRepository2 = new PaymentRepository(subscriptionRepository7);
                    mainActivity.paymentRepository = paymentRepository2;
                    SubscriptionRepository subscriptionRepository8 = (SubscriptionRepository) singletonImpl2.lazySubscriptionRepository.get();
                    AdsManager adsManager2 = new AdsManager(subscriptionRepository8);
                    mainActivity.adsManager = adsManager2;
                    mainActivity.localUserDataSource = (RewardChecker) singletonImpl2.lazyRewardChecker.get();
                    GemRepository gemRepository2 = (GemRepository) singletonImpl2.lazyGemRepository.get();
                    DelegatingAdapter loadIAPConfigUseCase2 = new DelegatingAdapter(gemRepository2);
                    mainActivity.loadIAPConfigUseCase = loadIAPConfigUseCase2;
                    GemRepository gemRepository3 = (GemRepository) singletonImpl2.lazyGemRepository.get();
                    // MainViewState and PromotionState each get their own gem repository fetch
                    // from the provider.
                    MainViewState mainViewState = new MainViewState(gemRepository3);
                    mainActivity.mainViewState = mainViewState;
                    GemRepository gemRepository4 = (GemRepository) singletonImpl2.lazyGemRepository.get();
                    PromotionState promotionState = new PromotionState(gemRepository4);
                    mainActivity.promotionState = promotionState;
                    SubscriptionRepository subscriptionRepository9 = (SubscriptionRepository) singletonImpl2.lazySubscriptionRepository.get();
                    SubscriptionPackNameUseCase subscriptionPackNameUseCase = new SubscriptionPackNameUseCase(subscriptionRepository9);
                    mainActivity.getListPackNameSubscriptionAndGemUC = subscriptionPackNameUseCase;
                    mainActivity.sessionStore = (SessionStore) singletonImpl2.lazySessionStore.get();
                    UserRepository userRepository = (UserRepository) singletonImpl2.lazyUserRepository.get();
                    GemRepository gemRepository5 = (GemRepository) singletonImpl2.lazyGemRepository.get();
                    // WalletRepositories combines a user repository and a gem repository, both
                    // fetched immediately before construction.
                    WalletRepositories walletRepositories2 = new WalletRepositories(userRepository, gemRepository5);
                    mainActivity.walletRepositories = walletRepositories2;
                    return;
                }
                return;
            }
            case 2: {
                // AppCompat delegate setup once the context is available
                AppCompatActivity appCompatActivity = this.activity;
                AppCompatDelegate delegate = appCompatActivity.getDelegate();
                // installViewFactory must run before any layout is inflated so that AppCompat's
                // inflater factory is in place. Running it when the context becomes available puts
                // it ahead of setContentView.
                delegate.installViewFactory();
                // consumeRestoredStateForKey returns the bundle saved under this key, or null on a
                // fresh start, and removes it so it is read only once.
                android.os.Bundle restoredState = appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                // The delegate's onCreate receives that bundle even when it is null.
                delegate.onCreate(restoredState);
                return;
            }
            default: {
                // Every kind other than 0, 1 and 2 ends up here and is treated as the IAP
                // activity.
                Hilt_IapActivity this_activity3 = (Hilt_IapActivity) this.activity;
                if (!this_activity3.injected) {
                    this_activity3.injected = true;
                    IapActivityEntryPoint entryPoint3 = (IapActivityEntryPoint) this_activity3.generatedComponent();
                    // The activity is typed as BaseMainActivity, so only base fields are set.
                    // Injection ends after loadIAPConfigUseCase, without the session or main-only
                    // fields.
                    BaseMainActivity iapActivity = (IapActivity) UnsafeCasts.unsafeCast(this_activity3);
                    HiltComponentImpl component3 = (HiltComponentImpl) entryPoint3;
                    LoadFlowConfigUseCase flowConfigUseCase3 = component3.loadFlowConfigUseCase();
                    ApplicationComponentImpl singletonImpl3 = component3.singletonImpl;
                    iapActivity.loadFlowConfigUseCase = flowConfigUseCase3;
                    SubscriptionRepository subscriptionRepository10 = (SubscriptionRepository) singletonImpl3.lazySubscriptionRepository.get();
                    DelegatingAdapter loadIAPModelUseCase3 = new DelegatingAdapter(subscriptionRepository10);
                    iapActivity.loadIAPModelUseCase = loadIAPModelUseCase3;
                    SubscriptionRepository subscriptionRepository11 = (SubscriptionRepository) singletonImpl3.lazySubscriptionRepository.get();
                    PurchaseFlow purchaseFlow3 = new PurchaseFlow(subscriptionRepository11);
                    iapActivity.purchaseFlow = purchaseFlow3;
                    component3.prepareDependencies();
                    SubscriptionRepository subscriptionRepository12 = (SubscriptionRepository) singletonImpl3.lazySubscriptionRepository.get();
                    PaymentRepository paymentRepository3 = new PaymentRepository(subscriptionRepository12);
                    iapActivity.paymentRepository = paymentRepository3;
                    SubscriptionRepository subscriptionRepository13 = (SubscriptionRepository) singletonImpl3.lazySubscriptionRepository.get();
                    AdsManager adsManager3 = new AdsManager(subscriptionRepository13);
                    iapActivity.adsManager = adsManager3;
                    iapActivity.localUserDataSource = (RewardChecker) singletonImpl3.lazyRewardChecker.get();
                    GemRepository gemRepository6 = (GemRepository) singletonImpl3.lazyGemRepository.get();
                    DelegatingAdapter loadIAPConfigUseCase3 = new DelegatingAdapter(gemRepository6);
                    iapActivity.loadIAPConfigUseCase = loadIAPConfigUseCase3;
                    return;
                }
                return;
            }
        }
    }
}

/*
 * Coroutine body that, once started in a scope, launches flow collections feeding an
 * OnboardNativeFragment2 through OnboardPageCollector. One class serves two jobs, picked by the
 * variant field. Variant 0 collects the ViewModel's isShowAds flow and AdManager's native ad flow;
 * any other value collects LanguageManager.languageFlow. invoke builds a fresh instance with
 * create and runs invokeSuspend at once, passing Unit.
 */
package onboard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.CloseUtils;
import app.ui.ViewHelper;
import app.helpers.LanguageManager;
import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM;
import com.core.adslib.sdk.ads.AdManager;

public final class OnboardAdsCollector2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    /**
     * Chooses the branch in create, invoke and invokeSuspend; only 0 is special, and every other
     * value behaves as 1.
     */
    public final int variant;
    public final OnboardNativeFragment2 fragment;

    public OnboardAdsCollector2(OnboardNativeFragment2 fragment, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The scope passed in is stored on the copy so invokeSuspend can launch into it. For
        // example, variant 3 yields a copy with variant 1, which takes the same default branch.
        switch (variant) {
            case 0: { 
                OnboardAdsCollector2 collector = new OnboardAdsCollector2(fragment, completion, 0);
                collector.scope = value;
                return collector;
            }
            default: {
                OnboardAdsCollector2 collector = new OnboardAdsCollector2(fragment, completion, 1);
                collector.scope = value;
                return collector;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int selected = variant;
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        switch (selected) {
            case 0: {
                OnboardAdsCollector2 collector = (OnboardAdsCollector2) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                collector.invokeSuspend(unit);
                return unit;
            }
            default: {
                OnboardAdsCollector2 collector = (OnboardAdsCollector2) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                collector.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int selected = variant;
        Unit unit = Unit.INSTANCE;
        OnboardNativeFragment2 fragment = this.fragment;
        switch (selected) {
            case 0: {
                // Collects the ad visibility flag and the native ad into the fragment.
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The resume value is handed to ViewHelper.throwIfFailure before any collection is
                // launched.
                ViewHelper.throwIfFailure(result);
                // The ViewModel is fetched through fragment.viewModel.getValue() here, so it is
                // resolved when the coroutine body runs, not when the collector was built.
                CloseUtils.launchCollect(scope, ((OnboardNativeFullFragmentVM) fragment.viewModel.getValue()).isShowAds(), new OnboardPageCollector(fragment, 0));
                CloseUtils.launchCollect(scope, AdManager.INSTANCE.getNativeAd(), new OnboardPageCollector(fragment, 1));
                // Returns Unit straight after the two launchCollect calls. The COROUTINE_SUSPENDED
                // marker read above is never returned, so the body finishes in a single step.
                return unit;
            }
            default: {
                CoroutineScope scope = (CoroutineScope) this.scope;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(result);
                CloseUtils.launchCollect(scope, LanguageManager.languageFlow, new OnboardPageCollector(fragment, 2));
                return unit;
            }
        }
    }
}

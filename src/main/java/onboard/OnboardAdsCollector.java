/*
 * Coroutine body that subscribes an OnboardNativeFragment to its data sources when started in a
 * scope: kind 0 collects the view model's isShowAds flow and the ad manager's native-ad source,
 * kind 1 collects LanguageManager.languageFlow, each into an OnboardCollector whose own kind picks
 * the handler. invoke builds a fresh instance bound to the scope and runs its body once; the body
 * only starts collections and returns Unit without suspending.
 */
package onboard;

import com.ralvitec.virtualcharacter.app.presentation.splash.onboard.fullscreen.OnboardNativeFullFragmentVM;
import com.core.adslib.sdk.ads.AdManager;

import app.helpers.LanguageManager;
import app.ui.ViewHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import util.CloseUtils;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class OnboardAdsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the CoroutineScope that the collections are launched in.
     */
    public Object scope;
    public final int kind;
    public final OnboardNativeFragment owner;

    public OnboardAdsCollector(OnboardNativeFragment onBoardNativeFragment, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.owner = onBoardNativeFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (kind) {
            case 0: {
                OnboardAdsCollector m = new OnboardAdsCollector(owner, completion, 0);
                m.scope = obj;
                return m;
            }
            case 1:
            default: {
                // Any kind other than 0 produces a kind 1 copy, so an unknown kind behaves as the
                // language collector.
                OnboardAdsCollector m = new OnboardAdsCollector(owner, completion, 1);
                m.scope = obj;
                return m;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                // OnboardCollector kinds 0 and 1 receive the show-ads value and the native ad
                // respectively; the owner's lazy viewModel is resolved at this point.
                CloseUtils.launchCollect(coroutineScope, ((OnboardNativeFullFragmentVM) owner.viewModel.getValue()).isShowAds(), new OnboardCollector(owner, 0));
                CloseUtils.launchCollect(coroutineScope, AdManager.INSTANCE.getNativeAd(), new OnboardCollector(owner, 1));
                return Unit.INSTANCE;
            }
            case 1:
            default: {
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                CloseUtils.launchCollect(coroutineScope, LanguageManager.languageFlow, new OnboardCollector(owner, 2));
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                OnboardAdsCollector m = (OnboardAdsCollector) create((CoroutineScope) obj, (Continuation) obj2);
                // invokeSuspend's result is not checked; the body never returns
                // COROUTINE_SUSPENDED, so returning Unit loses nothing.
                m.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1:
            default: {
                OnboardAdsCollector m = (OnboardAdsCollector) create((CoroutineScope) obj, (Continuation) obj2);
                m.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}

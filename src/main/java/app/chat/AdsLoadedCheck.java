/*
 * Combines three values into one boolean: a ready flag, an ad state and a premium flag. invoke
 * casts the four arguments, copies the first three into a fresh instance built with arity 4 and
 * the given continuation, and runs invokeSuspend on it. invokeSuspend returns true only when the
 * ready flag is true, the state is LOADED and the premium flag is false.
 */
package app.chat;

import com.core.adslib.sdk.ads.base.Ads;

import app.ui.ViewHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class AdsLoadedCheck extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public boolean isReady;
    public Ads.State state;
    public boolean isPremium;

    public AdsLoadedCheck(int i, Continuation continuation) {
        super(i, continuation);
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AdsLoadedCheck check = new AdsLoadedCheck(4, (Continuation) obj4);
        check.isReady = booleanValue;
        check.state = (Ads.State) obj2;
        check.isPremium = ((Boolean) obj3).booleanValue();
        return check.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {

        boolean isReady = this.isReady;
        Ads.State adsState = this.state;
        boolean isPremium = this.isPremium;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewHelper.throwIfFailure(obj);

        // Example: ready true, state LOADED, premium false gives true. The same inputs with
        // premium true give false, and any state other than LOADED also gives false.
        return isReady && adsState instanceof Ads.State.LOADED && !isPremium;
    }
}

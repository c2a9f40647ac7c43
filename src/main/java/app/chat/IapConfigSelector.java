/*
 * Reduces four inputs to the first one. invoke casts the first argument to IAPConfig, stores it in
 * a new instance built with arity 5 and the continuation from the fifth argument, and returns it
 * through invokeSuspend. The second, third and fourth arguments are ignored.
 */
package app.chat;

import com.core.adslib.sdk.iap.inapp.model.IAPConfig;

import app.ui.ViewHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class IapConfigSelector extends SuspendLambda implements Function5<Object, Object, Object, Object, Object, Object> {
    public IAPConfig config;

    public IapConfigSelector(int i, Continuation continuation) {
        super(i, continuation);
    }

    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {

        IapConfigSelector selector = new IapConfigSelector(5, (Continuation) obj5);
        selector.config = (IAPConfig) obj;
        return selector.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewHelper.throwIfFailure(obj);
        // A null first argument is returned as null.
        return this.config;
    }
}

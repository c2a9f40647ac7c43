/*
 * Turns two Boolean values into one result through a suspend lambda, with the mode fixed at
 * construction choosing the rule. Calling invoke with two Booleans and a continuation builds a
 * fresh instance of the same mode, stores both flags on it, then runs invokeSuspend once with
 * Unit. Mode 0 maps the flags to one of three reward button states, and any other mode yields
 * their logical AND.
 */
package app.presentation.mediacharacter;

import view.reward.FabHidden;
import view.reward.FabHoliday;
import view.reward.FabWatchAd;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BooleanPairLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Written by invoke on the fresh instance just before invokeSuspend reads them; the instance
     * that receives invoke keeps its own flags unchanged.
     */
    public boolean first;
    public boolean second;
    public final int mode;

    public BooleanPairLambda(int arity, int mode, Continuation continuation) {
        super(arity, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (mode) {
            case 0:
                boolean firstArg = ((Boolean) obj).booleanValue();
                boolean secondArg = ((Boolean) obj2).booleanValue();
                Continuation continuation = (Continuation) obj3;
                // A new instance per call keeps each pair of flags separate, so repeated calls on
                // the same lambda never overwrite one another's values.
                BooleanPairLambda lambda = new BooleanPairLambda(3, 0, continuation);

                lambda.first = firstArg;
                lambda.second = secondArg;

                return lambda.invokeSuspend(Unit.INSTANCE);
            default:
                boolean firstArg2 = ((Boolean) obj).booleanValue();
                boolean secondArg2 = ((Boolean) obj2).booleanValue();
                Continuation continuation2 = (Continuation) obj3;
                BooleanPairLambda lambda2 = new BooleanPairLambda(3, 1, continuation2);

                lambda2.first = firstArg2;
                lambda2.second = secondArg2;

                return lambda2.invokeSuspend(Unit.INSTANCE);
        }

    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                boolean isFirst = this.first;
                boolean isSecond = this.second;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if obj is a failed Result; with the Unit that invoke passes it returns
                // normally.
                kotlin.ResultKt.throwOnFailure(obj);
                // The first flag wins: (true, any) gives FabWatchAd, (false, true) gives
                // FabHoliday and (false, false) gives FabHidden.
                return isFirst ? FabWatchAd.INSTANCE : isSecond ? FabHoliday.INSTANCE : FabHidden.INSTANCE;
            default:
                boolean firstFlag = this.first;
                boolean secondFlag = this.second;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                boolean result = false;
                // Only (true, true) yields TRUE; (true, false), (false, true) and (false, false)
                // all yield FALSE.
                if (firstFlag && secondFlag) {
                    result = true;
                }
                return Boolean.valueOf(result);
        }

    }
}

/*
 * Writes the repository's today-claimed state flow: mode 0 sets it to false and any other mode
 * sets it to true. create builds a new instance for the same repository, and invoke runs
 * invokeSuspend on that new instance. Both invoke branches do the same thing. The write happens
 * directly, and Unit is returned without suspending.
 */
package app.chat;

import app.ui.ViewHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LoadingFlagSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final RewardRepositoryImpl repository;

    public LoadingFlagSetter(int i, RewardRepositoryImpl rewardRepositoryImpl, Continuation continuation) {
        super(2, continuation);
        this.mode = i;
        this.repository = rewardRepositoryImpl;
    }

    /**
     * Any mode other than 0 collapses to 1 here. For example, an instance made with mode 5
     * produces a copy with mode 1, which writes true.
     */
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new LoadingFlagSetter(0, this.repository, continuation);
            default:
                return new LoadingFlagSetter(1, this.repository, continuation);
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 1:
                return ((LoadingFlagSetter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((LoadingFlagSetter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {

            // Mode 0 breaks out of the switch and reaches the code below, which writes false.
            case 0:
                break;
            default:
                Unit unit = Unit.INSTANCE;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewHelper.throwIfFailure(obj);
                MutableStateFlow mutableStateFlow = this.repository.getTodayClaimedState();
                Boolean boolValue = Boolean.TRUE;
                mutableStateFlow.setValue(boolValue);
                return unit;
        }
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewHelper.throwIfFailure(obj);
        // Both paths call setValue on the same MutableStateFlow. A StateFlow only notifies
        // collectors when the new value differs from the stored one, so writing false twice emits
        // once.
        MutableStateFlow mutableStateFlow2 = this.repository.getTodayClaimedState();
        Boolean boolValue2 = Boolean.FALSE;
        mutableStateFlow2.setValue(boolValue2);
        return unit;
    }
}

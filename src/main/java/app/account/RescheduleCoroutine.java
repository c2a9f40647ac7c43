/*
 * Reacts to a boolean toggle as a two-argument suspend lambda whose mode fixes what the boolean
 * does. In mode 0 the target is an EnabledObserver, and true fires its callback's onEnabled while
 * false does nothing. In any other mode the target is a Context, and the value switches
 * RescheduleReceiver on or off. create copies the lambda with the boolean stored in enabled, and
 * invoke runs that copy at once and returns Unit.
 */
package app.account;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import kotlin.Unit;
import app.callback.EnabledCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.functions.Function2;
import kotlin.ResultKt;
import app.work.ComponentEnabler;

public final class RescheduleCoroutine extends SuspendLambda implements Function2 {
    /**
     * Set only by create, from the argument; the instance that invoke is called on keeps its own
     * value untouched.
     */
    public boolean enabled;
    public final int mode;
    public final Object target;

    public RescheduleCoroutine(int mode, Object target, Continuation continuation) {
        super(2, continuation);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    RescheduleCoroutine coroutine = new RescheduleCoroutine(0, (EnabledObserver) target, continuation);
                    // A value that is not a Boolean fails this cast.
                    coroutine.enabled = (Boolean) value;
                    return coroutine;
                }
            default:
                {
                    // Mode 1 and every other non-zero mode build a mode-1 copy, so the target must
                    // be a Context.
                    RescheduleCoroutine coroutine = new RescheduleCoroutine(1, (Context) target, continuation);
                    coroutine.enabled = (Boolean) value;
                    return coroutine;
                }
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        int mode = this.mode;
        Boolean flag = (Boolean) value;
        // Unboxing first makes a null argument fail with NullPointerException before any copy is
        // built.
        flag.booleanValue();
        Continuation completion = (Continuation) continuation;
        switch (mode) {
            case 0:
                {
                    RescheduleCoroutine coroutine = (RescheduleCoroutine) create(flag, completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    RescheduleCoroutine coroutine = (RescheduleCoroutine) create(flag, completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    boolean enabled = this.enabled;
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    // Only true triggers the callback; the observer's callback must be an
                    // EnabledCallback or the cast throws.
                    if (enabled) {
                        ((EnabledCallback) ((EnabledObserver) target).callback).onEnabled();
                    }
                    return unit;
                }
            default:
                {
                    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultKt.throwOnFailure(result);
                    boolean enabled = this.enabled;
                    // Turns the reschedule receiver component on or off
                    ComponentEnabler.setComponentEnabled((Context) target, RescheduleReceiver.class, enabled);
                    return unit;
                }
        }
    }
}

/*
 * Keeps the resume state of LoginRedirector.restartToSplash between suspensions: label, the
 * resumed result and an activity slot. On resume, invokeSuspend stores the value, flags label and
 * calls restartToSplash again with itself, returning whatever that call returns.
 */
package app.flow;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendResultContinuation extends ContinuationImpl {
    public int label;
    public final LoginRedirector owner;
    public Activity activity;
    public Object result;

    public SuspendResultContinuation(LoginRedirector owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sign bit marks this call as a resume of the suspended function.
        label |= Integer.MIN_VALUE;
        return owner.restartToSplash(null, this);
    }
}

/*
 * Stores the resumed result, sets the top bit of labelFlags, and calls DispatchingCollector.emit
 * again with a null value and itself. emit then continues from the state kept here.
 */
package app.createcharacter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation wrapper for {@code emit} in DispatchingCollector. */
public final class EmitContinuation extends ContinuationImpl {
    public final DispatchingCollector target;
    public int labelFlags;
    public Object result;

    public EmitContinuation(DispatchingCollector target, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelFlags |= Integer.MIN_VALUE;
        return target.emit(null, this);
    }
}

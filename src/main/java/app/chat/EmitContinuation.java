/*
 * Suspension state for DispatchingCollector.emit. On resume it records the result and sets the
 * sign bit of label so emit sees a resumption rather than a new call. It then calls emit again
 * with a null value and itself.
 */
package app.chat;

import app.createcharacter.DispatchingCollector;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DispatchingCollector collector;

    public EmitContinuation(DispatchingCollector collector, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}

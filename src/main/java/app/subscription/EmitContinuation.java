/*
 * Keeps the resume state of DispatchingCollector.emit between suspensions. Each resume stores the
 * incoming value in result, flags label and calls emit again with null and this continuation,
 * returning what emit returns.
 */
package app.subscription;

import app.createcharacter.DispatchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public int label;
    public final DispatchingCollector flow;
    public Object result;

    public EmitContinuation(DispatchingCollector flow, Continuation continuation) {
        super(continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sign bit marks this call as a resume of the suspended function.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}

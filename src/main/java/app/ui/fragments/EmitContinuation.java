/*
 * Holds resume state for a suspended emit on a DispatchingCollector. When resumed it stores the
 * incoming result, sets the sign bit of label, and calls emit again with a null value and itself
 * as the continuation.
 */
package app.ui.fragments;

import kotlin.coroutines.Continuation;
import app.createcharacter.DispatchingCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final DispatchingCollector collector;
    public Object result;
    public int label;

    public EmitContinuation(DispatchingCollector dispatchingCollector, Continuation completion) {
        super(completion);
        this.collector = dispatchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed for the suspending emit call
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}

/*
 * Continuation used when DispatchingCollector.emit resumes: each resumption stores the result,
 * flags the label and calls emit again with this continuation.
 */
package app.presentation.mediacharacter;

import app.createcharacter.DispatchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DispatchingCollector collector;

    public FlowEmitContinuation(DispatchingCollector dispatchingCollector, Continuation continuation) {
        super(continuation);
        this.collector = dispatchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering emit, marking the call as a resumption
        // rather than a new emission.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}

/*
 * Holds the suspended state of DispatchingCollector.emit; resuming it calls emit again with this
 * continuation.
 */
package app.createcharacter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationE extends ContinuationImpl {

    public final DispatchingCollector collector;

    public int label;

    public Object result;

    public EmitContinuationE(DispatchingCollector dispatchingCollector, Continuation continuation2) {
        super(continuation2);
        this.collector = dispatchingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks the call as a resumption, and result keeps the value the
        // resumed step received.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}

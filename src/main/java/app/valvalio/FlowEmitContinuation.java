/*
 * Suspension state for a DispatchingCollector.emit call; on resume it keeps the result, sets
 * label's top bit and calls emit again with itself.
 */
package app.valvalio;

import app.createcharacter.DispatchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DispatchingCollector collector;

    public FlowEmitContinuation(DispatchingCollector c, Continuation continuation) {
        super(continuation);
        this.collector = c;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Each resume passes null as the value; what was stored in result and label stays on this
        // object for emit.
        return this.collector.emit(null, this);
    }
}

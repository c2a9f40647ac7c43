/*
 * Resumption state for DispatchingCollector.emit: invokeSuspend stores the incoming result, flags
 * label and re-enters emit with this same object.
 */
package app.valvalio;

import app.createcharacter.DispatchingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DispatchingCollector collector;

    public FlowCollectContinuation(DispatchingCollector c, Continuation continuation) {
        super(continuation);
        this.collector = c;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null goes in as the value on every resume; the stored result and the label travel on
        // this object.
        return this.collector.emit(null, this);
    }
}

/*
 * Carries resume data for SwitchingFlowCollector.emit. invokeSuspend records the resumed value,
 * sets the sign bit of resultState, and re-enters emit with a null value and this object as
 * continuation.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowResumeState extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final SwitchingFlowCollector flow;

    public FlowResumeState(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.flow = switchingFlowCollector;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}

/*
 * Wraps a MutableStateFlow so that each collector is wrapped in a SwitchingFlowCollector, built
 * from that collector and the start and end values, and the source is collected through it.
 * collect returns COROUTINE_SUSPENDED when the source collection suspends and Unit otherwise, so
 * suspension is passed straight back to the caller.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RangeCollector implements Flow {
    public final Flow source;
    public final int start;
    public final int end;

    public RangeCollector(MutableStateFlow mutableStateFlow, int n, int n2) {
        this.source = mutableStateFlow;
        this.start = n;
        this.end = n2;

    }

    public final Object collect(FlowCollector collector, Continuation continuation) {
        SwitchingFlowCollector mappedCollector = new SwitchingFlowCollector(collector, this.start, this.end
        );
        Object object = this.source.collect(mappedCollector, continuation);
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }
}

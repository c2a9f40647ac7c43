/*
 * Flow that, when collected, wraps the downstream collector in a DispatchingCollector and collects
 * the source's flow a into that wrapper. The mode picks the DispatchingCollector code: 0 gives 18,
 * 1 gives 19, and any other value gives 21. No values are changed here, so what reaches the
 * downstream collector depends on DispatchingCollector.
 */
package app.presentation.mediacharacter;

import app.createcharacter.DispatchingCollector;

import app.coroutines2.q1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MediaFlowCollector implements Flow {
    public final q1_2 source;
    public final int mode;

    public MediaFlowCollector(q1_2 stateFlow, int mode) {
        this.mode = mode;
        this.source = stateFlow;
    }

    @Override
    public final Object collect(
            FlowCollector collector,
            Continuation continuation) {
        switch (mode) {
            case 0:
                // A new wrapper is made on each collect call, so separate collections never share
                // one wrapper.
                DispatchingCollector dispatchingCollector = new DispatchingCollector(collector, 18);
                Object collect = this.source.a.collect(dispatchingCollector, continuation);
                // Passes the suspension marker up unchanged so the caller suspends; any finished
                // result becomes Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            case 1:
                DispatchingCollector dispatchingCollector2 = new DispatchingCollector(collector, 19);
                Object collect2 = this.source.a.collect(dispatchingCollector2, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            default:
                DispatchingCollector dispatchingCollector3 = new DispatchingCollector(collector, 21);
                Object collect3 = this.source.a.collect(dispatchingCollector3, continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : Unit.INSTANCE;
        }
    }
}

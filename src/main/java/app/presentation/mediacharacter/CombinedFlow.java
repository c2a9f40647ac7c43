/*
 * Flow that, when collected, hands the collector, a factory, a ProcessingStateLambda and its
 * source flows to fl.c_2.a. Mode 0 pairs an ArrayFactory with ProcessingStateLambda mode 0; any
 * other mode pairs a CombineTransform with ProcessingStateLambda mode 1.
 */
package app.presentation.mediacharacter;

import app.valvalio.ArrayFactory;
import com.ralvitec.virtualcharacter.app.common.CombineTransform;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombinedFlow implements Flow {
    public final Flow[] sources;
    public final int mode;

    public CombinedFlow(Flow[] flowArr, int mode) {
        this.mode = mode;
        // Keeps the caller's array itself, so later writes to that array change what a collection
        // sees.
        this.sources = flowArr;
    }

    @Override
    public final Object collect(
            FlowCollector collector,
            Continuation continuation) {
        switch (mode) {
            case 0:
                Flow[] flowArr = this.sources;
                Object combineInternal = fl.c_2.a(collector, new ArrayFactory(flowArr, 1), new ProcessingStateLambda(3, 0, null), continuation, flowArr);
                // The suspension marker must be passed up unchanged so the caller suspends too;
                // any other outcome means collection finished and Unit is returned.
                return combineInternal != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : combineInternal;
            default:
                Flow[] flowArr2 = this.sources;
                Object combineInternal2 = fl.c_2.a(collector, new CombineTransform(flowArr2, 17), new ProcessingStateLambda(3, 1, null), continuation, flowArr2);
                return combineInternal2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : combineInternal2;
        }
    }
}

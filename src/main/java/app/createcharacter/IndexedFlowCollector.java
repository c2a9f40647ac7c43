/*
 * Wraps an upstream Flow so that collecting it routes every upstream value through a
 * DispatchingCollector built around the caller's collector. The mode picks the
 * DispatchingCollector's own mode: 0 to 11 pass through unchanged, 12 becomes 14, 13 becomes 15,
 * and any other value, negative or above 13, becomes 20. Each collect builds a fresh
 * DispatchingCollector and collects the upstream once, so no collector state is shared between
 * collections.
 */
package app.createcharacter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class IndexedFlowCollector implements Flow {

    /**
     * For values above 11 this is not the DispatchingCollector mode; see collect for the mapping.
     */
    public final int mode;

    public final Flow upstream;

    /**
     * The index argument becomes the mode; the upstream is only stored, and nothing is collected
     * until collect runs.
     */
    public IndexedFlowCollector(Flow upstream, int index) {
        this.upstream = upstream;
        this.mode = index;
    }

    // Collects the upstream through a collector selected by the mode
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation2) {
        switch (this.mode) {
            case 0:
                // The upstream suspension marker is passed back as is, so the caller suspends too;
                // any other completion value collapses to Unit.
                Object objCollect = this.upstream.collect(new DispatchingCollector(collector, 0), continuation2);
                return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect2 = this.upstream.collect(new DispatchingCollector(collector, 1), continuation2);
                return objCollect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect2 : Unit.INSTANCE;
            case 2:
                Object objCollect3 = this.upstream.collect(new DispatchingCollector(collector, 2), continuation2);
                return objCollect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect3 : Unit.INSTANCE;
            case 3:
                Object objCollect4 = this.upstream.collect(new DispatchingCollector(collector, 3), continuation2);
                return objCollect4 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect4 : Unit.INSTANCE;
            case 4:
                Object objCollect5 = this.upstream.collect(new DispatchingCollector(collector, 4), continuation2);
                return objCollect5 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect5 : Unit.INSTANCE;
            case 5:
                Object objCollect6 = this.upstream.collect(new DispatchingCollector(collector, 5), continuation2);
                return objCollect6 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect6 : Unit.INSTANCE;
            case 6:
                Object objCollect7 = this.upstream.collect(new DispatchingCollector(collector, 6), continuation2);
                return objCollect7 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect7 : Unit.INSTANCE;
            case 7:
                Object objCollect8 = this.upstream.collect(new DispatchingCollector(collector, 7), continuation2);
                return objCollect8 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect8 : Unit.INSTANCE;
            case 8:
                Object objCollect9 = this.upstream.collect(new DispatchingCollector(collector, 8), continuation2);
                return objCollect9 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect9 : Unit.INSTANCE;
            case 9:
                Object objCollect10 = this.upstream.collect(new DispatchingCollector(collector, 9), continuation2);
                return objCollect10 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect10 : Unit.INSTANCE;
            case 10:
                Object objCollect11 = this.upstream.collect(new DispatchingCollector(collector, 10), continuation2);
                return objCollect11 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect11 : Unit.INSTANCE;
            case 11:
                Object objCollect12 = this.upstream.collect(new DispatchingCollector(collector, 11), continuation2);
                return objCollect12 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect12 : Unit.INSTANCE;
            case 12:
                // Mode 12 maps to 14, not 12; for example, an IndexedFlowCollector built with 12
                // dispatches as DispatchingCollector mode 14.
                Object objCollect13 = this.upstream.collect(new DispatchingCollector(collector, 14), continuation2);
                return objCollect13 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect13 : Unit.INSTANCE;
            case 13:
                // Likewise, 13 maps to 15.
                Object objCollect14 = this.upstream.collect(new DispatchingCollector(collector, 15), continuation2);
                return objCollect14 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect14 : Unit.INSTANCE;
            default:
                // Every unlisted mode, such as 14 or -1, uses 20; building with 14 therefore does
                // not reach the mode-14 dispatcher, which only 12 reaches.
                Object objCollect15 = this.upstream.collect(new DispatchingCollector(collector, 20), continuation2);
                return objCollect15 == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect15 : Unit.INSTANCE;
        }
    }
}

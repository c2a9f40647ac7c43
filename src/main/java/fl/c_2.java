/*
 * Forwards to kotlinx.coroutines' internal combineInternal. It takes the flows as the last
 * argument and moves them to second place, and the private constructor keeps the holder from being
 * created.
 */
package fl;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.CombineKt;

/** kotlinx.coroutines' combine loop (combineInternal) under R8's name and argument order. */
public final class c_2 {
    private c_2() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object a(FlowCollector collector, Function0 arrayFactory, Function3 transform, Continuation continuation, Flow[] flows) {
        // Hands back whatever combineInternal returns, which may be the coroutine suspension
        // marker rather than a finished result.
        return CombineKt.combineInternal(collector, flows, arrayFactory, transform, continuation);
    }
}

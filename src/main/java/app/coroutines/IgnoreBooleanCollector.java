/*
 * Completes every emit immediately with Unit, so collecting with it drains a flow without keeping
 * values.
 */
package app.coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/* No-op FlowCollector<Boolean> that discards emissions. */
public final class IgnoreBooleanCollector implements FlowCollector {
    public static final IgnoreBooleanCollector INSTANCE = new IgnoreBooleanCollector();

    /**
     * getClass on the cast value throws for null or non-Boolean emissions.
     */
    @Override
    public Object emit(Object value, Continuation completion) {
        ((Boolean) value).getClass();
        return Unit.INSTANCE;
    }
}

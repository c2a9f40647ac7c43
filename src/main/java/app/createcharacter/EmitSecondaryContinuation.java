/*
 * When resumed, keeps the incoming result, marks labelFlags with its top bit, and calls the
 * target's emit with a null value and itself, so emit can continue from the stored state.
 */
package app.createcharacter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation wrapper for {@code emit} in DispatchingCollector. */
public final class EmitSecondaryContinuation extends ContinuationImpl {
    public final DispatchingCollector target;
    public int labelFlags;
    public Object result;

    public EmitSecondaryContinuation(DispatchingCollector target, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.labelFlags |= Integer.MIN_VALUE;
        return target.emit(null, this);
    }
}

package app.createcharacter;

import coroutineimpl.BaseContinuation;

/* Continuation wrapper for {@code emit} in DispatchingCollector. */
public final class EmitContinuation extends BaseContinuation {
    public final DispatchingCollector target;
    public int labelFlags;
    public Object result;

    public EmitContinuation(DispatchingCollector target, coroutineapi.SuspendContinuation completion) {
        super(completion);
        this.target = target;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Marks labelFlags with its top bit and re-enters target.emit with this object; result
        // keeps the resumed value.
        this.labelFlags |= Integer.MIN_VALUE;
        return target.emit(null, this);
    }
}

/*
 * Holds the suspended state for DispatchingCollector.emit. When resumed, invokeSuspend stores the
 * value in result, sets the top bit of label, and calls emit again with a null value and this
 * object as the continuation.
 */
package app.discover;

import app.createcharacter.DispatchingCollector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public Object result;
    public final DispatchingCollector this$0;
    public int label;

    public EmitContinuation(DispatchingCollector dispatchingCollector, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.this$0 = dispatchingCollector;
    }

    @Override // zh.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}

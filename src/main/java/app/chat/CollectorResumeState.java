/*
 * Carries resume data for ProcessingStateMapper.emit. invokeSuspend keeps the value it is resumed
 * with in result and sets the sign bit of resultState. It then calls emit on the stored collector
 * with a null value, passing this object as the continuation.
 */
package app.chat;

import app.chat.ProcessingStateMapper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectorResumeState extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final ProcessingStateMapper collector;

    public CollectorResumeState(ProcessingStateMapper processingStateMapper, Continuation continuation) {
        super(continuation);
        this.collector = processingStateMapper;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}

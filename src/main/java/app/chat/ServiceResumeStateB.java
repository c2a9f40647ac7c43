/*
 * Carries resume data for ChatRepositoryImpl.fetchImageMessage. invokeSuspend stores the resumed
 * value, sets the sign bit of resultState, and calls fetchImageMessage with 0, null and this
 * object as continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceResumeStateB extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final ChatRepositoryImpl service;

    public ServiceResumeStateB(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.service = chatRepositoryImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.service.fetchImageMessage(0, null, this);
    }
}

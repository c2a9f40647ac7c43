/*
 * Carries resume data for ChatRepositoryImpl.preloadImage. invokeSuspend stores the resumed value
 * and sets the sign bit of resultState. It then calls the static preloadImage with the stored
 * repository, null and this object.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceResumeStateC extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final ChatRepositoryImpl service;

    public ServiceResumeStateC(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.service = chatRepositoryImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return ChatRepositoryImpl.preloadImage(this.service, null, this);
    }
}

/*
 * Carries resume data for ChatRepositoryImpl.unlockVideo, with two ints kept in savedFirst and
 * savedSecond. invokeSuspend stores the resumed value and sets the sign bit of resultState. It
 * then calls the static unlockVideo with the stored repository, zero and null arguments, and this
 * object as continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceResumeState extends ContinuationImpl {
    public int savedFirst;
    public int savedSecond;
    public Object result;
    public int resultState;
    public final ChatRepositoryImpl service;

    public ServiceResumeState(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.service = chatRepositoryImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return ChatRepositoryImpl.unlockVideo(this.service, 0, 0, null, null, 0, this);
    }
}

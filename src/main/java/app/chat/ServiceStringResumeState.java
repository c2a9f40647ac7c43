/*
 * Carries resume data for ChatRepositoryImpl.animateProgress, with fields for a product id,
 * several int counters and a start and end time. invokeSuspend stores the resumed value, sets the
 * sign bit of resultState, and calls the static animateProgress with the repository, null, three
 * zeros and this object.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStringResumeState extends ContinuationImpl {
    public String productId;
    public int count;
    public int progress;
    public int total;
    public int step;
    public int position;
    public long endTime;
    public long startTime;
    public Object result;
    public int resultState;
    public final ChatRepositoryImpl service;

    public ServiceStringResumeState(ChatRepositoryImpl chatRepositoryImpl, ContinuationImpl continuation) {
        super(continuation);
        this.service = chatRepositoryImpl;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return ChatRepositoryImpl.animateProgress(this.service, null, 0, 0, 0, this);
    }
}

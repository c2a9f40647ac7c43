package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Carries resume data for RewardChecker.hasSendMessageReward. invokeSuspend stores the resumed
 * value, sets the sign bit of resultState, and calls that method again with this object as
 * continuation.
 */
public final class WriterResumeState extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final RewardChecker repository;

    public WriterResumeState(RewardChecker rewardChecker, ContinuationImpl continuation) {
        super(continuation);
        this.repository = rewardChecker;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.repository.hasSendMessageReward(this);
    }
}

/*
 * Carries resume data for RewardChecker.hasGoogleLoginReward. invokeSuspend stores the resumed
 * value, sets the sign bit of resultState, and calls that method again with this object as
 * continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReaderResumeState extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final RewardChecker repository;

    public ReaderResumeState(RewardChecker rewardChecker, ContinuationImpl continuation) {
        super(continuation);
        this.repository = rewardChecker;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.repository.hasGoogleLoginReward(this);
    }
}

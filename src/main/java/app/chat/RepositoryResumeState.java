/*
 * Carries resume data for RewardChecker.hasRetentionReward, with an int kept in savedArg.
 * invokeSuspend stores the resumed value, sets the sign bit of resultState, and calls
 * hasRetentionReward with 0 and this object as continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryResumeState extends ContinuationImpl {
    public int savedArg;
    public Object result;
    public int resultState;
    public final RewardChecker repository;

    public RepositoryResumeState(RewardChecker rewardChecker, ContinuationImpl continuation) {
        super(continuation);
        this.repository = rewardChecker;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.repository.hasRetentionReward(0, this);
    }
}

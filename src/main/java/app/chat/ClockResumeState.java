/*
 * Carries resume data for RewardChecker.getRetentionTimestamp. invokeSuspend stores the value it
 * receives, sets the sign bit of resultState, and calls that method again with 0 and this object
 * as the continuation, keeping an int in savedArg.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClockResumeState extends ContinuationImpl {
    public int savedArg;
    public Object result;
    public int resultState;
    public final RewardChecker repository;

    public ClockResumeState(RewardChecker rewardChecker, ContinuationImpl continuation) {
        super(continuation);
        this.repository = rewardChecker;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.repository.getRetentionTimestamp(0, this);
    }
}

/*
 * Carries resume data for RewardChecker.hasTalkCharacterReward. invokeSuspend stores the incoming
 * value, ORs Integer.MIN_VALUE into resultState, and calls that method again with this object as
 * its continuation.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CounterResumeState extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final RewardChecker repository;

    public CounterResumeState(RewardChecker rewardChecker, ContinuationImpl continuation) {
        super(continuation);
        this.repository = rewardChecker;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return this.repository.hasTalkCharacterReward(this);
    }
}

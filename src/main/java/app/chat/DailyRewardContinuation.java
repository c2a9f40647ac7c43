/*
 * Holds the state of RewardRepository.claimDailyReward across a suspension. When resumed, it
 * stores the result and sets label's top bit so the call is treated as a resumption. It then
 * re-enters claimDailyReward with a null argument and itself as the continuation.
 */
package app.chat;

import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward;

public final class DailyRewardContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DailyReward dailyReward;
    public Object result;
    public int label;
    public final RewardRepository repository;

    public DailyRewardContinuation(RewardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return RewardRepository.claimDailyReward(repository, null, this);
    }
}

/*
 * Keeps the single int local, the last result and the label of RewardRepository.loadReward across
 * a suspension. On resume it stores the result, marks label's top bit and calls loadReward with 0
 * and itself.
 */
package app.chat;

public final class RewardLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int value;
    public Object result;
    public int label;
    public final RewardRepository repository;

    public RewardLoadContinuation(RewardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadReward(0, this);
    }
}

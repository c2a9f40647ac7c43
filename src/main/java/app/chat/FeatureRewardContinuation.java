/*
 * Keeps the featureReward local, the last result and the label of
 * RewardRepository.applyFeatureReward while it is suspended. When resumed, it stores the result
 * and marks label's top bit. It then calls applyFeatureReward with null and itself so the method
 * resumes rather than restarts.
 */
package app.chat;

import com.core.adslib.sdk.iap.inapp.model.FeatureReward;

public final class FeatureRewardContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FeatureReward featureReward;
    public Object result;
    public int label;
    public final RewardRepository repository;

    public FeatureRewardContinuation(RewardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.applyFeatureReward(null, this);
    }
}

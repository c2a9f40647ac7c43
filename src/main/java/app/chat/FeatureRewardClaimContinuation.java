/*
 * Keeps the featureReward local, the last result and the label of
 * RewardRepository.claimFeatureReward while it is suspended. When resumed, it stores the result
 * and marks label's top bit. It then calls claimFeatureReward with null and itself so the method
 * carries on from its saved point.
 */
package app.chat;

import com.core.adslib.sdk.iap.inapp.model.FeatureReward;

public final class FeatureRewardClaimContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public FeatureReward featureReward;
    public Object result;
    public int label;
    public final RewardRepository repository;

    public FeatureRewardClaimContinuation(RewardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.claimFeatureReward(null, this);
    }
}

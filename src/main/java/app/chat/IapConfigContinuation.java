/*
 * Holds the iapConfig and items locals, the last result and the label of
 * RewardRepository.applyIapConfig across a suspension. When resumed, it stores the result and sets
 * label's top bit. It then calls the static applyIapConfig with the bound repository, null and
 * itself.
 */
package app.chat;

import com.core.adslib.sdk.iap.inapp.model.IAPConfig;

import java.util.ArrayList;

public final class IapConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public IAPConfig iapConfig;
    public ArrayList items;
    public Object result;
    public int label;
    public final RewardRepository repository;

    public IapConfigContinuation(RewardRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return RewardRepository.applyIapConfig(repository, null, this);
    }
}

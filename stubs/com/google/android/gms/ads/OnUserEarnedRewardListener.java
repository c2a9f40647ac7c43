// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.OnUserEarnedRewardListener): told when
// a rewarded ad grants its reward.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}

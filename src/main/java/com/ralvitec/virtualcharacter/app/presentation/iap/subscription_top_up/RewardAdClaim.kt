package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up

import app.chat.RewardRepositoryImpl
import app.data.holders.RewardAdTaskRewardUseCase

/**
 * The watch-ad task's reward as the store page claims it once the ad has rewarded, awaited: a
 * success once the reward is synced, a failure with what went wrong.
 */
@Suppress("UNUSED_PARAMETER")
suspend operator fun RewardAdTaskRewardUseCase.invoke(source: String, subType: String?, adUnitId: String?): Result<Boolean> =
    runCatching {
        (gemRepository as RewardRepositoryImpl).syncEventAds(source)
        true
    }

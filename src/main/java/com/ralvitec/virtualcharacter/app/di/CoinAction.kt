package com.ralvitec.virtualcharacter.app.di

/**
 * What DailyTaskVM asks the daily task page to do: open the subscription-and-top-up page
 * (app.di.GoToSubscriptionAndGetCoinX2), show the reward ad, or nothing.
 */
abstract class CoinAction

/** Show the reward ad for the doubled check-in. */
data object ShowRewardAd : CoinAction()

/** Nothing to do. */
data object NoOpAction : CoinAction()

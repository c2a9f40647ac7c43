package dailytaskcommand

/* DailyTaskVM's commands under the names its event handler sends them (com.ralvitec.virtualcharacter.app.di.CoinAction). */

/** Show the reward ad for the doubled check-in. */
typealias ShowDailyTaskDialog = com.ralvitec.virtualcharacter.app.di.ShowRewardAd

/** Open the subscription-and-top-up page with the offered pack names. */
typealias ShowSubscription = app.di.GoToSubscriptionAndGetCoinX2

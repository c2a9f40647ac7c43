package app.subscription.ui

/** The subscription page's show-loading command under the name its collector reads it. */
typealias PremiumFlag = subscription.SubscriptionCommand.ShowLoading

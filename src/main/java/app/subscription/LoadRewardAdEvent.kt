package app.subscription

import topupevent.SubscriptionAndTopUp

/** The reward ad is being loaded for the watch-ad task. */
data object LoadRewardAdEvent : SubscriptionAndTopUp()

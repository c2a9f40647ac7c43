package subscriptionui

/** subscription.SubscriptionCommand under the name SubscriptionVM uses. */
typealias SubscriptionCommand = subscription.SubscriptionCommand

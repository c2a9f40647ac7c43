package purchase

import app.repository.SubscriptionRepository

/** The activities' purchase use case over the subscription repository. */
class PurchaseFlow(val subscriptionRepository: SubscriptionRepository)

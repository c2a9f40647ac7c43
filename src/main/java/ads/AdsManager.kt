package ads

import app.repository.SubscriptionRepository

/** The activities' ad use case over the subscription repository. */
class AdsManager(val subscriptionRepository: SubscriptionRepository)

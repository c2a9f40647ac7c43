package app.gate

import app.repository.SubscriptionRepository

/**
 * Holds only the subscription repository and adds no behaviour of its own.
 */
class SubscriptionHolder(val subscriptionRepository: SubscriptionRepository)

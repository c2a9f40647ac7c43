/*
 * Holds a SubscriptionRepository reference and adds no behavior of its own.
 */
package app.data.holders

import app.data.repository.SubscriptionRepository

class SubscriptionRepositoryClient(val subscriptionRepository: SubscriptionRepository)

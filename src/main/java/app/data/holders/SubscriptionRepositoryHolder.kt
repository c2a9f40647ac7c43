/*
 * Holds a SubscriptionRepository reference and adds no behaviour of its own.
 */
package app.data.holders

import app.domain.repository.SubscriptionRepository

class SubscriptionRepositoryHolder(val subscriptionRepository: SubscriptionRepository)

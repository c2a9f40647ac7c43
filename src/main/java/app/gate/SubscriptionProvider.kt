/*
 * Holds a subscription repository as a public property, with no behaviour.
 */
package app.gate

import app.repository.SubscriptionRepository

class SubscriptionProvider(val subscriptionRepository: SubscriptionRepository)

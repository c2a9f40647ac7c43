package app.usecase

import app.repository.SubscriptionRepository

/** Holds the subscription repository whose subscription offers the screens list. */
class CacheSourceUseCase(val repository: SubscriptionRepository) {
    /** The subscription plans of the store. */
    operator fun invoke() = repository.subscriptionData
}

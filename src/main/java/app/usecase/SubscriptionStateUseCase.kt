package app.usecase

import app.repository.SubscriptionRepository

/** Holds the subscription repository whose gem packs the top-up screens list. */
class SubscriptionStateUseCase(val repository: SubscriptionRepository) {
    /** The gem packs of the store. */
    operator fun invoke() = repository.gemSubscriptionData
}

package app.usecase

import app.repository.SubscriptionRepository

/** Holds the subscription repository whose subscription offers the screens list. */
class CacheSourceUseCase(val repository: SubscriptionRepository)

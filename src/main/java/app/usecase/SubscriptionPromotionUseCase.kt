package app.usecase

import app.repository.SubscriptionRepository

/** Holds the subscription repository whose promotional offer the sale dialog shows. */
class SubscriptionPromotionUseCase(val repository: SubscriptionRepository)

package app.usecase

import app.repository.SubscriptionRepository

/** Holds the subscription repository whose remove-ads product the dialog shows. */
class RemoveAdsSubscriptionUseCase(val repository: SubscriptionRepository)

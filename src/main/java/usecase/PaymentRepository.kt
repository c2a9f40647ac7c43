package usecase

import app.repository.SubscriptionRepository

/** The activities' payment use case over the subscription repository. */
class PaymentRepository(val subscriptionRepository: SubscriptionRepository)

package app.repository

/** The subscription and offer repository that OfferViewModel implements. */
interface SubscriptionRepository

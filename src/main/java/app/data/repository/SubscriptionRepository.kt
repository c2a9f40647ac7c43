package app.data.repository

import app.repository.SubscriptionRepository

/** app.repository.SubscriptionRepository under the name the decompiled files use. */
typealias SubscriptionRepository = SubscriptionRepository

package usecase

import app.usecase.CacheSourceUseCase

/** app.usecase.CacheSourceUseCase under the name the decompiled files use. */
typealias SubscriptionDataUseCase = CacheSourceUseCase

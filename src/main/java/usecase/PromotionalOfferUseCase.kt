package usecase

import app.usecase.SubscriptionPromotionUseCase

/** app.usecase.SubscriptionPromotionUseCase under the name the decompiled files use. */
typealias PromotionalOfferUseCase = SubscriptionPromotionUseCase

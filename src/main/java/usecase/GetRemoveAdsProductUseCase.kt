package usecase

import app.usecase.RemoveAdsSubscriptionUseCase

/** app.usecase.RemoveAdsSubscriptionUseCase under the name the decompiled files use. */
typealias GetRemoveAdsProductUseCase = RemoveAdsSubscriptionUseCase

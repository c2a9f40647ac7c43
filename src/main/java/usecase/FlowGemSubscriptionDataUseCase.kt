package usecase

import app.usecase.SubscriptionStateUseCase

/** app.usecase.SubscriptionStateUseCase under the name the decompiled files use. */
typealias FlowGemSubscriptionDataUseCase = SubscriptionStateUseCase

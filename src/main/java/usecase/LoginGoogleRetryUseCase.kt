package usecase

import app.account.PurchaseRepositories

/** app.account.PurchaseRepositories under the name the Google sign-in retry dialog takes it by. */
typealias LoginGoogleRetryUseCase = PurchaseRepositories

package usecase

import app.account.TokenExpiryChecker

/** app.account.TokenExpiryChecker under the name the decompiled files use. */
typealias IsLoggedInUC = TokenExpiryChecker

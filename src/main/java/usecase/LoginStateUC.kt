package usecase

import app.account.UserRepositoryHolder

/** app.account.UserRepositoryHolder under the name the decompiled files use. */
typealias LoginStateUC = UserRepositoryHolder

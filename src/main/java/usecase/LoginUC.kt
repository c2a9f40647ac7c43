package usecase

import app.account.ProfileRepositories

/** app.account.ProfileRepositories under the name the decompiled files use. */
typealias LoginUC = ProfileRepositories

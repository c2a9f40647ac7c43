package app.domain

import app.data.holders.UnlockMediaUseCase

/** app.data.holders.UnlockMediaUseCase under the name ApplicationComponentImpl uses. */
typealias UnlockMediaUseCase = UnlockMediaUseCase

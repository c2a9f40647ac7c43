package app.flow

import app.chat.ChatRepositoryImpl

/** The account session behind the chat repository (what MultiTaskSuspendLambda's case 11 launches on). */
internal val ChatRepositoryImpl.repository get() = userLoginRepository

package usecase

import app.usecase.ChatHistoryUseCase

/** app.usecase.ChatHistoryUseCase under the name the decompiled files use. */
typealias GetAllChatCacheUseCase = ChatHistoryUseCase

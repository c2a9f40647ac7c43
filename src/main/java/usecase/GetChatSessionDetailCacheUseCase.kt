package usecase

import app.usecase.ChatCacheUseCase as Target

/** app.usecase.ChatCacheUseCase under the name the chat repository uses. */
typealias GetChatSessionDetailCacheUseCase = Target

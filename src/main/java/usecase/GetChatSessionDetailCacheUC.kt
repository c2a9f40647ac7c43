package usecase

import app.usecase.ChatCacheUseCase

/** app.usecase.ChatCacheUseCase under the name the chat dialogs use (ViewModelFactory passes it in this place). */
typealias GetChatSessionDetailCacheUC = ChatCacheUseCase

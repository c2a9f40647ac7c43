package w6

import app.usecase.ChatCacheUseCase

/** app.usecase.ChatCacheUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias GetChatSessionDetailCacheUC = ChatCacheUseCase

package w6

import app.usecase.ClearCacheUseCase

/** app.usecase.ClearCacheUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias CountAllMediaMessagesInChatUC = ClearCacheUseCase

package w6

import app.usecase.SendMessageUseCase

/** app.usecase.SendMessageUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias UpdateMessageCacheUC = SendMessageUseCase

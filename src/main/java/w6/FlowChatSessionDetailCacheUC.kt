package w6

import app.usecase.MediaCacheUseCase

/** app.usecase.MediaCacheUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias FlowChatSessionDetailCacheUC = MediaCacheUseCase

package usecase

import app.usecase.CharacterCacheUseCase

/** app.usecase.CharacterCacheUseCase under the name the decompiled files use. */
typealias ChangePinChatCacheUseCase = CharacterCacheUseCase

package app.domain

import app.data.holders.MinusGemUseCase

/** app.data.holders.MinusGemUseCase under the name ApplicationComponentImpl uses. */
typealias MinusGemUseCase = MinusGemUseCase

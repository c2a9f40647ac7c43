package w6

import app.usecase.GemRecordUseCase

/** app.usecase.GemRecordUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias ConfigUnlockVideoUseCase = GemRecordUseCase

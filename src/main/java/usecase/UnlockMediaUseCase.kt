package usecase

import app.data.holders.UnlockMediaUseCase as Target

/** app.data.holders.UnlockMediaUseCase under the name the chat dialogs use (ViewModelFactory passes it in this place). */
typealias UnlockMediaUseCase = Target

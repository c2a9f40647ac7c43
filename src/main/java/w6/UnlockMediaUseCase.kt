package w6

import app.data.holders.UnlockMediaUseCase as Target

/** app.data.holders.UnlockMediaUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias UnlockMediaUseCase = Target

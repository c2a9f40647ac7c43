package w6

import app.data.holders.CountMediaMessagesUseCase as Target

/** app.data.holders.CountMediaMessagesUseCase under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias CountMediaMessagesUseCase = Target

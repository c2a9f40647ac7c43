package w6

import app.data.holders.GemRepositoryHolder

/** app.data.holders.GemRepositoryHolder under the name the chat screen uses (ViewModelFactory passes it in this place). */
typealias FlowGiftChatDataUseCase = GemRepositoryHolder

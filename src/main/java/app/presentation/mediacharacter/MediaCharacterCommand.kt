package app.presentation.mediacharacter

/** PopupCommand under the name ToastEvent extends (it is sent on MediaCharacterVM's command channel). */
typealias MediaCharacterCommand = PopupCommand

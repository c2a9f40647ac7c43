package app.domain.media

/** com.ralvitec.virtualcharacter.app.model.MediaCharacterType under the name the gallery's state imports. */
typealias MediaCharacterType = com.ralvitec.virtualcharacter.app.model.MediaCharacterType

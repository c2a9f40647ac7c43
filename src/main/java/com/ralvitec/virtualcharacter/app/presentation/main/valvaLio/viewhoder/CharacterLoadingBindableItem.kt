package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder

/**
 * The character's reply row under the name the message processor gives it while the reply is still
 * arriving: a streamed reply's next part replaces the row of the same message id.
 */
typealias CharacterLoadingBindableItem = CharacterMessageBindableItem

/*
 * Holds one character chat message as styled text, with its id and avatar.
 */
package app.model.chat

import android.text.SpannedString

data class CharacterMessage(
    val id : Long,
    val avatar: String,
    val message: SpannedString
)

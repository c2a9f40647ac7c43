/*
 * Chat event carrying the chat and character a tapped message belongs to.
 */
package app.chat.events

data class ClickMessage(
    val idChat: Int,
    val idCharacter: Int,
    val nameCharacter: String,
    val imageCharacter: String
) : ChatEvent()

/*
 * Chat action telling the screen which chat and character to open.
 */
package app.chat.events

data class GoToMessage(
    val idChat: Int,
    val idCharacter: Int,
    val nameCharacter: String,
    val imageCharacter: String
) : ChatAction()

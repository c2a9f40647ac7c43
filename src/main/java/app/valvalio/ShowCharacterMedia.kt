/*
 * A navigation event that carries the character id and an optional chat id.
 */
package app.valvalio

data class ShowCharacterMedia(
    val idChat: Int?,
    val idCharacter: Int
): ChatNavigationEvent()

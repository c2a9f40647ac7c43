/*
 * Command carrying a character id and an optional chat id; a null chatId counts as 0 in the hash.
 */
package app.presentation.mediacharacter

public data class LoadChatEvent(
    public val characterId: Int,
    public val chatId: Int?

) : PopupCommand() {

    override fun hashCode(): Int = (chatId?.hashCode() ?: 0) * 31 + characterId.hashCode()

    override fun toString(): String = "Load(chatId=$chatId, characterId=$characterId)"
}

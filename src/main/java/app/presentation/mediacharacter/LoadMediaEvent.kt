/*
 * Command asking the view model to load one media item of a character, with its gem cost and media
 * type, and with custom hashCode and toString.
 */
package app.presentation.mediacharacter

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal

public data class LoadMediaEvent(
    public val index: Int,
    public val idCharacter: Int,
    public val gemUnlock: Int,
    public val type: MediaTypeLocal
) : PopupCommand() {

    // Hashes in the order index, idCharacter, type, gemUnlock.
    override fun hashCode(): Int {
        var result = index.hashCode()
        result = result * 31 + idCharacter.hashCode()
        // For example index 1 and idCharacter 2 give 33, to which the type hash is added before
        // multiplying by 31.
        result = (type.hashCode() + result) * 31
        return gemUnlock.hashCode() + result
    }

    override fun toString(): String =
        "LoadMedia(index=$index, idCharacter=$idCharacter, type=$type, gemUnlock=$gemUnlock)"
}

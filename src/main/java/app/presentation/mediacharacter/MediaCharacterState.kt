/*
 * Immutable snapshot of what the media dialog shows: character details, the selected tab, the
 * items for the content list and the gem price to unlock all.
 */
package app.presentation.mediacharacter

import app.domain.media.MediaCharacterType
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.xwray.groupie.Item

public data class MediaCharacterState(
    val chatId: Int? = null,
    val characterId: Int = 0,
    val characterName: String = "",
    val characterImageLink: String = "",
    val characterTag: List<PersonaTag> = emptyList(),
    val characterDescription: String = "",
    val tabType: MediaCharacterType? = null,
    val bindableItems: List<Item<*>> = emptyList(),
    val gemUnlockAll: Int = 0
)

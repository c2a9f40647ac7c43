package com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character

import app.presentation.mediacharacter.MediaCategoryEvent
import app.presentation.mediacharacter.MediaCategoryVideo
import app.presentation.mediacharacter.MediaCharacterState
import app.presentation.mediacharacter.OpenMediaEvent
import app.presentation.mediacharacter.UnlockMediaEvent
import com.core.adslib.sdk.iap.inapp.model.Config
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.PersonaTag
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.relations.CharacterDetailLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.dialog.media_character.viewholder.MediaGemBindableItem
import media.parcel.MediaGem

// The gallery's arguments (the chat passes them under these keys).
const val INT = "KEY_CHARACTER_ID"
const val BOOL = "KEY_IS_SHOW_SKIN"

val CharacterDetailLocal.hasSkin: Boolean get() = media.any { it.type == MediaTypeLocal.SKIN }

/**
 * The state for the loaded character: its name, tags and description, and one row per media of the
 * open tab (the event tab shows skins). A row's price is the config's price for the media's level
 * (the last price past the end, 80 without any); unlock-all costs the locked rows together.
 */
fun MediaCharacterVM.stateOf(state: MediaCharacterState, chatId: Int?, character: CharacterDetailLocal?, photo: Config, video: Config): MediaCharacterState {
    if (character == null) return state.copy(chatId = chatId)
    val type = when (state.tabType) {
        is MediaCategoryVideo -> MediaTypeLocal.VIDEO
        is MediaCategoryEvent -> MediaTypeLocal.SKIN
        else -> MediaTypeLocal.PHOTO
    }
    val prices = if (type == MediaTypeLocal.VIDEO) video.gem_unlocks else photo.gem_unlocks
    val media = character.media.filter { it.type == type }.sortedBy { it.index }
        .map { MediaGem(it, prices.getOrElse((it.level ?: 1) - 1) { prices.lastOrNull() ?: 80 }) }
    val id = character.character.id
    return state.copy(
        chatId = chatId,
        characterId = id,
        characterName = character.character.name.orEmpty(),
        characterImageLink = character.character.imageLink.orEmpty(),
        characterTag = character.personaTags.map { PersonaTag(it.id, it.name.orEmpty()) },
        characterDescription = character.character.introduction.orEmpty(),
        bindableItems = media.map { gem ->
            MediaGemBindableItem(context, id, gem) {
                onEvent(if (it.mediaLocal.isUnlocked) OpenMediaEvent(it) else UnlockMediaEvent(it))
            }
        },
        gemUnlockAll = media.filter { !it.mediaLocal.isUnlocked }.sumOf { it.gemUnlock },
    )
}

/*
 * Turns one combined emission into an updated chat state. It strips old system items from the
 * state's list, puts a fresh introduction item first, then updates each image, message,
 * temporary-image and error item using the matching session message, the gem unlock config and its
 * position in the list. The result is emitted as a copy of the incoming state.
 */
package app.valvalio

import app.chat.mediaLocals
import app.coroutines.ActionRunner
import app.model.chat.CharacterMessage
import app.model.chat.CharacterVideo
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.Interaction
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterErrorBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem
import com.core.adslib.sdk.iap.inapp.model.Config
import com.core.adslib.sdk.iap.inapp.util.QUtils
import kotlinx.coroutines.flow.FlowCollector

/** Rebuilds the chat item list from the combined state, language, config and interaction values. */
class ValvaLioItemsBuilder(private val viewModel: ValvaLioVM) {

    /**
     * values must hold state, language, config and interaction in slots 0 to 3, in that order; a
     * cast fails if a slot holds another type.
     */
    suspend operator fun invoke(collector: FlowCollector<ValvaLioState>, values: Array<out Any?>) {
        val state = values[0] as ValvaLioState
        val language = values[1] as Language
        val config = values[2] as Config
        val interactionEnable = values[3] as Interaction
        val language_code = language.languageCode
        val listMessage = state.listMessage

        // A copy is edited, so the incoming state's list stays untouched.
        val newList = listMessage.toMutableList()
        // System items are dropped before the introduction is inserted below; without this, each
        // rebuild would add another introduction item.
        newList.removeIf(SystemItemPredicate)
        val characterDetail = state.characterDetail
        val character = characterDetail?.character
        val intro = character?.introduction
        // Falls back to an empty string when the character or its image link is missing.
        val imageLink = characterDetail?.character?.imageLink ?: ""
        if (character != null && intro != null) {
            val context = viewModel.context
            var text = intro
            // A localized introduction in the string resources takes precedence
            val resId =
                context.resources.getIdentifier(
                    "intro_character_${character.id}_${language_code}",
                    "string",
                    "com.ralvitec.virtualcharacter.app"
                )
            // getIdentifier returns 0 when no resource matches; for character 5 and language code
            // "en", the lookup name is intro_character_5_en.
            if (resId != 0) {
                val value = context.getString(resId)
                // An empty localized string keeps the character's own introduction.
                if (value.isNotEmpty()) {
                    text = value
                }
            }
            // Inserted at index 0 with message id 0, so the introduction is always the first item.
            newList.add(
                0,
                viewModel.toBindableItemSystem(
                    CharacterMessage(
                        0,
                        imageLink,
                        viewModel.getMessageFormatCharacter(text)
                    ),
                    interactionEnable
                )
            )
        }
        // Both indexes are taken after the insertion, so they match the positions mapIndexed sees;
        // either is -1 when no item of that kind exists.
        val firstIndex = newList.indexOfFirst { it is CharacterImageBindableItem }
        val lastIndex = newList.indexOfLast { it is CharacterMessageBindableItem }

        val resultList = newList.mapIndexed { index, item ->
            when (item) {
                is CharacterImageBindableItem -> {

                    // Null when the session detail or its messages are absent, or when no message
                    // has this id.
                    val characterMessage = state.chatSessionDetail?.messages?.find {
                        it.id == item.characterImage.id
                    }

                    // Without a session message, only the gem count and first-image flag are
                    // refreshed; the item's other fields keep their current values.
                    if (characterMessage == null) {
                        val count = viewModel.getGemUnlockImageCurrent(
                            config.gem_unlocks,
                            item.characterImage.id
                        )
                        item.copy(
                            count = count,
                            isFirst = index == firstIndex
                        )
                    } else {
                        // The message content type decides the result: image content updates
                        // unlock, level and video flags, video content replaces the image item
                        // with a video item built from the message link and thumbnail, and any
                        // other content only refreshes isFirst.
                        when (val content = characterMessage.contentV2) {
                            is ContentTypeLocal.Image -> {
                                val count = viewModel.getGemUnlockImageCurrent(
                                    config.gem_unlocks,
                                    item.characterImage.id
                                )
                                // True only when the IAP flag is on and the message has a
                                // non-empty scene analytic string.
                                val enable_video =
                                    QUtils.getIAPConfig(viewModel.context).enable_image_to_video_chat &&
                                        characterMessage.sceneAnalyticGenImage.length > 0
                                // Also true when the character already has a local video whose URL
                                // equals this image's URL.
                                val enable =
                                    state.characterDetail?.mediaLocals?.find {
                                        it.type == MediaTypeLocal.VIDEO && it.url == item.characterImage.url
                                    } != null
                                item.copy(
                                    count = count,
                                    isUnlocked = characterMessage.isUnlocked(),
                                    level = characterMessage.level,
                                    hasVideo = enable_video || enable,
                                    isFirst = index == firstIndex
                                )
                            }

                            is ContentTypeLocal.Video -> viewModel.toBindableItem(
                                CharacterVideo(
                                    characterMessage.id,
                                    imageLink,
                                    content.link,
                                    content.thumbnail
                                ),
                                characterMessage.level
                            )

                            else -> {
                                item.copy(
                                    isFirst = index == firstIndex
                                )
                            }
                        }
                    }
                }

                is CharacterMessageBindableItem -> {
                    val characterMessage = state.chatSessionDetail?.messages?.find {
                        it.id == item.characterMessage.id
                    }
                    // Defaults to Interaction.None when no session message matches.
                    val interaction = characterMessage?.interaction ?: Interaction.None
                    // Only the last message item gets an action; all others get null, which clears
                    // an action left by an earlier build.
                    if (index == lastIndex) {
                        item.copy(
                            interaction = interaction,
                            action = ActionRunner(
                                viewModel, 1
                            )
                        )
                    } else {
                        item.copy(interaction = interaction, action = null)
                    }
                }

                is CharacterImageTempBindableItem -> {
                    // Temporary images only get their gem count refreshed.
                    val count = viewModel.getGemUnlockImageCurrent(
                        config.gem_unlocks,
                        item.characterImage.id
                    )
                    item.copy(count = count)
                }

                is CharacterErrorBindableItem -> {
                    // mapIndexed keeps the list size, so an error item is marked last only when it
                    // ends the final list.
                    val isLast = index == newList.lastIndex
                    item.copy(isLast = isLast)
                }

                else -> {
                    // Other items, including the introduction item, pass through unchanged.
                    item
                }
            }
        }

        val copyState = state.copy(
            listMessage = resultList
        )
        // Emits a copy of the state holding the rebuilt list.
        collector.emit(copyState)
    }
}

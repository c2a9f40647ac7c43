/*
 * Turns stored chat messages into Groupie list items for the chat screen. build() sorts the
 * messages with MessageIdComparator and maps each one, by sender and content kind, to a model
 * object that the view model's toBindableItem wraps. Every branch that yields null drops that
 * message, because mapNotNull keeps only non-null items. Gift lookups read the gift list the
 * reward repository holds at that moment, so a gift not yet loaded there is left out.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.SenderTypeLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.xwray.groupie.viewbinding.BindableItem

import app.chat.RewardRepositoryImpl
import app.model.chat.CharacterImage
import app.model.chat.CharacterImageTemp
import app.model.chat.CharacterMessage
import app.model.chat.CharacterVideo
import app.model.chat.GiftMessage
import app.model.chat.UserMessage

class BuildChatItems(
        private val messages: List<MessageLocal>,
        private val vm: ValvaLioVM,
        private val characterName: String
    ) {

        /**
         * Each call sorts the constructor's list again into a new list, so the input list is not
         * reordered; an empty list gives an empty result.
         */
        fun build(): List<BindableItem<*>> = buildList {
            messages
                .sortedWith(MessageIdComparator())
                .mapNotNull {
                    // Only USER and ASSISTANT messages can produce items; any other sender falls
                    // to the else branch and is dropped.
                    when (it.sender) {
                        SenderTypeLocal.USER -> {
                            // User messages render only as text bubbles or gifts; user images and
                            // videos yield no item.
                            when (val content = it.contentV2) {
                                is ContentTypeLocal.Gift -> {
                                    // look the gift up among the gifts currently held by the repository
                                    val gifChat = (vm.flowGiftChatDataUseCase.repository as RewardRepositoryImpl)
                                        .giftChats.value
                                        .firstOrNull { giftChat -> giftChat.id == content.idGift }
                                    // With no gift matching idGift the message is dropped; if
                                    // several gifts share the id, firstOrNull keeps the first
                                    // match.
                                    if (gifChat != null) {
                                        vm.toBindableItem(
                                            GiftMessage(
                                                gifChat.id,
                                                gifChat.imageRes,
                                                gifChat.animationRes
                                            )
                                        )
                                    } else {
                                        null
                                    }
                                }
                                is ContentTypeLocal.Image -> {
                                    null
                                }
                                is ContentTypeLocal.Text -> {
                                    vm.toBindableItem(UserMessage(content.text))
                                }
                                is ContentTypeLocal.Video -> {
                                    null
                                }
                            }
                        }
                        // Assistant gifts yield no item; each other kind needs its main field
                        // non-empty: the link for images, the trimmed text for text and the
                        // thumbnail for video.
                        SenderTypeLocal.ASSISTANT -> {
                            when (val content = it.contentV2) {
                                is ContentTypeLocal.Gift -> {
                                    null
                                }
                                is ContentTypeLocal.Image -> {
                                    if (content.link.isNotEmpty()) {
                                        // A link equal to this exact literal yields a
                                        // CharacterImageTemp carrying the message level and id;
                                        // any other non-empty link becomes a CharacterImage
                                        // showing that link.
                                        if (content.link == "https://image.temp") {
                                            vm.toBindableItem(
                                                CharacterImageTemp(
                                                    level = it.level,
                                                    id = it.id,
                                                    url = characterName
                                                )
                                            )
                                        } else {
                                            vm.toBindableItem(
                                                CharacterImage(
                                                    id = it.id,
                                                    linkImage = content.link,
                                                    text = characterName
                                                )
                                            )
                                        }
                                    } else {
                                        null
                                    }
                                }
                                is ContentTypeLocal.Text -> {
                                    // Trimming first means whitespace-only text is dropped, e.g.
                                    // three spaces trim to an empty string and give null, and only
                                    // the trimmed text is passed on for formatting.
                                    val text = content.text.trim()
                                    if (text.isNotEmpty()) {
                                        // The view model's formatted result for the text is stored
                                        // as draw, while the text field carries the character
                                        // name.
                                        val messFormatCharacter = vm.getMessageFormatCharacter(text)
                                        val messageCharacter = CharacterMessage(
                                            id = it.id,
                                            text = characterName,
                                            draw = messFormatCharacter
                                        )
                                        vm.toBindableItem(messageCharacter)
                                    } else {
                                        null
                                    }
                                }
                                is ContentTypeLocal.Video -> {
                                    // Only the thumbnail is checked, so a video with a thumbnail
                                    // but an empty link still gets an item; this toBindableItem
                                    // call also receives the message level.
                                    if (content.thumbnail.isNotEmpty()) {
                                        vm.toBindableItem(
                                            CharacterVideo(
                                                id = it.id,
                                                text = characterName,
                                                urlVideo = content.link,
                                                thumbnail = content.thumbnail
                                            ), it.level
                                        )
                                    } else {
                                        null
                                    }
                                }
                            }
                        }
                        else -> {
                            null
                        }
                    }
                }
                .let { this.addAll(it) }
        }
    }

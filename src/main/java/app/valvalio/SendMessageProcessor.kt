/*
 * Applies one incoming character message to the chat list held in the view model's state. Text
 * replaces the pending user row and loading row that share its id with the character's text.
 * Images either show a temporary placeholder and request the real image, free or for gems, or swap
 * the placeholder for the final image and unlock it for some chat types. For the chat types that
 * allow more replies, a character loading row is then appended. Gift and video contents leave the
 * state unchanged.
 */
package app.valvalio

import app.model.chat.CharacterImage
import app.model.chat.CharacterImageTemp
import app.model.chat.CharacterMessage
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.ChatType
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.ContentTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterLoadingBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserMessageBindableItem
import kotlinx.coroutines.flow.update

class SendMessageProcessor(
    private val viewModel: ValvaLioVM,
    private val sessionId: String,
    private val chatType: ChatType,
    private val character: CharacterLocal
) {

        suspend fun process(message: MessageLocal) {
            when (val content = message.contentV2) {
                is ContentTypeLocal.Text -> {
                    val messageId = message.id
                    // Loading rows are stripped first, and this whole list is written back, so they
                    // never survive the update. Each image branch below strips them from the list
                    // that it updates.
                    val messageItems = viewModel.getListMessageWithoutLoading(viewModel._state.value.listMessage)
                        .toMutableList()

                    // Rows sharing the incoming message id are the user's echo and the loading
                    // indicator for this reply; removing them leaves one row for that id once the
                    // character text is appended.
                    messageItems.removeIf { item ->
                        (item is UserMessageBindableItem && item.userMessage.id == messageId)
                                || (item is CharacterLoadingBindableItem && item.characterLoading.id == messageId)
                    }
                    val newItem = viewModel.toBindableItem(
                        CharacterMessage(
                            id = message.id,
                            sessionId = sessionId,
                            message = viewModel.getMessageFormatCharacter(content.text)
                        )
                    )

                    // The new list is built from the snapshot read above, not from the value
                    // passed in, so the stored list is replaced wholesale.
                    viewModel._state.update {
                        it.copy(listMessage = messageItems + newItem)
                    }
                    when (chatType) {
                        is ChatType.MessageAndImage,
                        is ChatType.MessageAndImageCache,
                        is ChatType.OnlyGift
                        -> {
                            // Both true and null pass this check; only an explicit false skips
                            // appending the loading row.
                            if (message.chunkEnd != false) {
                                viewModel.addCharacterLoading(true)
                            }

                        }

                        else -> {}
                    }
                }

                is ContentTypeLocal.Image -> {
                    val messageId = message.id
                    val mediaLink = content.link
                    // A placeholder link means the real image still has to be requested
                    if (mediaLink == "https://image.temp") {
                        // Free-allowance check: with a free allowance of 3, a count of 3 still
                        // requests the image at no gem cost, while a count of 4 goes to the paid
                        // branch.
                        val countMedia = viewModel.countAllMediaMessagesUC()
                        if (countMedia <= viewModel.configUnlockPhotoUseCase().flow.value.free) {
                            val newItem = viewModel.toBindableItem(
                                CharacterImageTemp(
                                    message.level,
                                    message.id,
                                    sessionId = sessionId
                                )
                            )
                            viewModel._state.update {
                                // The placeholder takes the place of the user's echo for this id,
                                // and loading rows are dropped.
                                it.copy(listMessage = viewModel.getListMessageWithoutLoading(it.listMessage).filterNot { item -> item is UserMessageBindableItem && item.userMessage.id == messageId } + newItem)
                            }

                            // Passes 0 gems because the media count is still within the free
                            // allowance.
                            viewModel.requestImageTemp(
                                messageId = messageId,
                                gem = 0,
                                characterLevel = message.level
                            )
                        } else {
                            // Past the free allowance the placeholder is still shown, even when
                            // the request below is not made.
                            val newItem = viewModel.toBindableItem(
                                CharacterImageTemp(
                                    message.level,
                                    message.id,
                                    sessionId = sessionId
                                )
                            )
                            viewModel._state.update {
                                it.copy(listMessage = viewModel.getListMessageWithoutLoading(it.listMessage).filterNot { item -> item is UserMessageBindableItem && item.userMessage.id == messageId } + newItem)
                            }
                            val curGemNumber = viewModel.getCurrentGemUseCase().repository.gems.value.toInt()

                            val gemUnlock = viewModel.getGemUnlockImageNext()

                            // A paid request is made only for image-only chat types and only when
                            // the balance covers the price; for example, 10 gems against a price
                            // of 12 leaves the placeholder with no request.
                            if (curGemNumber >= gemUnlock && (chatType is ChatType.OnlyImage || chatType is ChatType.OnlyImageCache)) {
                                viewModel.requestImageTemp(
                                    messageId = messageId,
                                    gem = gemUnlock,
                                    characterLevel = message.level
                                )
                            }
                        }
                    } else {
                        // Gift and image-only cached chats unlock every final image whatever the
                        // free count, with the link passed as both arguments.
                        if (chatType is ChatType.OnlyGift || chatType is ChatType.OnlyImageCache) {
                            viewModel.unlockMediaUC(
                                mediaLink,
                                mediaLink,
                                MediaTypeLocal.PHOTO
                            )
                        }
                        val countMedia = viewModel.countAllMediaMessagesUC()
                        // MessageAndImageCache unlocks only while within the free allowance; the
                        // other chat types are not unlocked in this block.
                        if (countMedia <= viewModel.configUnlockPhotoUseCase().flow.value.free) {
                            if (chatType is ChatType.MessageAndImageCache) {
                                viewModel.unlockMediaUC(
                                    mediaLink,
                                    mediaLink,
                                    MediaTypeLocal.PHOTO
                                )
                            }

                        }
                        val newItem = viewModel.toBindableItem(
                            CharacterImage(
                                id = message.id,
                                sessionId = sessionId,
                                mediaLink = mediaLink
                            )
                        )
                        viewModel._state.update {
                            val currentItems = viewModel.getListMessageWithoutLoading(it.listMessage)
                                .toMutableList()
                            // Removing the temporary placeholder by id swaps it for the real
                            // image, so both are not shown.
                            currentItems.removeIf { item ->
                                (item is UserMessageBindableItem && item.userMessage.id == messageId)
                                        || (item is CharacterImageTempBindableItem && item.characterTempImage.id == messageId)
                            }
                            it.copy(listMessage = currentItems + newItem)
                        }
                        if (chatType is ChatType.OnlyImageCache) {
                            // The character's own image becomes an empty string when it has none.
                            viewModel._command.trySend(ShowCharacterCommand(character.imageLink ?: "", mediaLink))
                        }

                    }
                    // Runs after either image path, so placeholders and final images alike are
                    // followed by a loading row for these chat types.
                    when (chatType) {
                        is ChatType.MessageAndImage,
                        is ChatType.MessageAndImageCache,
                        is ChatType.OnlyGift
                        -> {
                            viewModel.addCharacterLoading()
                        }

                        else -> {}
                    }
                }

                is ContentTypeLocal.Gift,
                is ContentTypeLocal.Video
                -> Unit
            }
        }
    }

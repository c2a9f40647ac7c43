package app.valvalio

import android.text.SpannedString
import app.chat.UserSessionManager
import app.data.holders.GemRepositoryHolder
import app.login2.LoginRepositoryHolder
import app.model.chat.CharacterImage
import app.model.chat.CharacterMessage
import app.model.chat.CharacterVideo
import app.model.chat.UserMessage
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterMessageBindableItem
import kotlinx.coroutines.flow.StateFlow

// The chat rows under the names the message processor (SendMessageProcessor) and the history's builder
// (BuildChatItems) give their fields: the avatar is sessionId or text, the link mediaLink, linkImage or urlVideo.

fun CharacterMessage(id: Long, sessionId: String? = null, text: String? = null, message: SpannedString? = null, draw: SpannedString? = null) =
    CharacterMessage(id, sessionId ?: text ?: "", message ?: draw ?: SpannedString(""))

fun CharacterImage(id: Long, sessionId: String? = null, text: String? = null, mediaLink: String? = null, linkImage: String? = null) =
    CharacterImage(id, sessionId ?: text ?: "", mediaLink ?: linkImage ?: "")

fun CharacterVideo(id: Long, text: String, urlVideo: String, thumbnail: String) =
    CharacterVideo(id, text, urlVideo, thumbnail)

/** A user's row carries no message id: no reply replaces it. */
val UserMessage.id: Long? get() = null

/** The character and media preview after a cached image is sent. */
typealias ShowCharacterCommand = ShowPreview

/** A use case's state flow, as the processor reads the unlock config. */
val <T> StateFlow<T>.flow: StateFlow<T> get() = this

fun ValvaLioVM.getCurrentGemUseCase() = currentGemUseCase

val LoginRepositoryHolder.repository get() = userLoginRepository

val UserSessionManager.gems get() = currentGem

val GemRepositoryHolder.repository get() = gemRepository

/** A reply row's message (CharacterLoadingBindableItem) and a temp image row's image, as the processor names them. */
val CharacterMessageBindableItem.characterLoading get() = characterMessage

val CharacterImageTempBindableItem.characterTempImage get() = characterImage

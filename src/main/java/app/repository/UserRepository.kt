package app.repository

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import error.ApiResult
import kotlinx.coroutines.flow.Flow

/** The chat and character repository that ChatRepositoryImpl implements. */
interface UserRepository {
    /** Sends one chat message; the flow ends with Success or an ErrorResult. */
    fun sendCharactChat(request: SendChatRequest): Flow<ApiResult<SendChatResponse>>

    /** Saves a media message holding url in the chat; VideoCheckWorker saves a finished video so. */
    suspend fun fetchImageMessage(sessionId: Int, url: String?): MessageLocal?

    /** Tells the user, refunds the gems and locks the video again. */
    suspend fun onUnlockVideoError(gem: Int, mediaId: String)

    fun notifyVideoCreated(chatId: Int, characterId: Int, videoThumbnail: String)
}

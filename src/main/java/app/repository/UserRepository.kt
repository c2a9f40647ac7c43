package app.repository

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatRequest
import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import error.ApiResult
import kotlinx.coroutines.flow.Flow

/** The chat and character repository that ChatRepositoryImpl implements. */
interface UserRepository {
    /** Sends one chat message; the flow ends with Success or an ErrorResult. */
    fun sendCharactChat(request: SendChatRequest): Flow<ApiResult<SendChatResponse>>
}

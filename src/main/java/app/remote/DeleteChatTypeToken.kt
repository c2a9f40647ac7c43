package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.delete.DeleteChatResponse
import com.google.gson.reflect.TypeToken

/**
 * Captures DeleteChatResponse as a runtime Type for Gson deserialization.
 */
class DeleteChatTypeToken : TypeToken<DeleteChatResponse>()

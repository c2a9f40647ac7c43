package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.create.CreateChatResponse
import com.google.gson.reflect.TypeToken

/**
 * Passed to fromJson so Gson builds a CreateChatResponse, not a map.
 */
class CreateChatTypeToken : TypeToken<CreateChatResponse>()

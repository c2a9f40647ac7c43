package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.google.gson.reflect.TypeToken

/**
 * TypeToken cho SendChatResponse
 */
class SendChatResponseAltTypeToken : TypeToken<SendChatResponse>()

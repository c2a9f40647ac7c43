/*
 * Gson TypeToken giving the type SendChatResponse for parsing.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.google.gson.reflect.TypeToken

class SendChatResponseType : TypeToken<SendChatResponse>()

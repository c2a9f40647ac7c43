/*
 * Declares a Gson TypeToken that supplies the SendChatStreamResponse type for JSON parsing.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.stream.SendChatStreamResponse
import com.google.gson.reflect.TypeToken

class SendChatStreamType : TypeToken<SendChatStreamResponse>()

/*
 * Declares a Gson TypeToken that supplies the SendChatResponse type for JSON parsing.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.chat.SendChatResponse
import com.google.gson.reflect.TypeToken

class SendChatType : TypeToken<SendChatResponse>()

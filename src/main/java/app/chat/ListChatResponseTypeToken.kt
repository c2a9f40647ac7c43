/*
 * Captures the full generic type so Gson can deserialize a list-chat response.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list.ListChatResponse
import com.google.gson.reflect.TypeToken

class ListChatResponseTypeToken : TypeToken<ListChatResponse>()

/*
 * Subclassing TypeToken captures ListChatResponse as a type Gson can deserialize into.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.list.ListChatResponse
import com.google.gson.reflect.TypeToken

class ListChatTypeToken : TypeToken<ListChatResponse>()

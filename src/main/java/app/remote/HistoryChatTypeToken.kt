/*
 * Subclassing TypeToken captures HistoryChatResponse as a type Gson can deserialize into.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.chat.history.HistoryChatResponse
import com.google.gson.reflect.TypeToken

class HistoryChatTypeToken : TypeToken<HistoryChatResponse>()

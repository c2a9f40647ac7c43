/*
 * Captures SearchResponse as a concrete type for Gson to deserialize.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.search.SearchResponse
import com.google.gson.reflect.TypeToken

class SearchResponseTypeToken : TypeToken<SearchResponse>()

/*
 * Captures ListTagResponse as a generic type token for Gson deserialization.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.ListTagResponse
import com.google.gson.reflect.TypeToken

class ListTagCallback : TypeToken<ListTagResponse>()

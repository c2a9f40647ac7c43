/*
 * Captures ListTagResponse as a Type for Gson deserialization.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.discover.tag.ListTagResponse
import com.google.gson.reflect.TypeToken

class ListTagTypeToken : TypeToken<ListTagResponse>()

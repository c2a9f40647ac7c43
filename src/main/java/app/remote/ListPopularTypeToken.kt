/*
 * Captures ListPopularResponse as a Type for Gson deserialization.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.popular.ListPopularResponse
import com.google.gson.reflect.TypeToken

class ListPopularTypeToken : TypeToken<ListPopularResponse>()

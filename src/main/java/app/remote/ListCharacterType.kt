/*
 * Declares a Gson TypeToken that supplies the ListCharacterResponse type for JSON parsing.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterResponse
import com.google.gson.reflect.TypeToken

class ListCharacterType : TypeToken<ListCharacterResponse>()

/*
 * Subclassing TypeToken keeps ListCharacterResponse as a generic type Gson can read at runtime.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.ListCharacterResponse
import com.google.gson.reflect.TypeToken

class CharacterListCall : TypeToken<ListCharacterResponse>()

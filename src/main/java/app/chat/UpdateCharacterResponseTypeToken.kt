/*
 * Captures UpdateCharacterResponse as a concrete type so Gson can deserialize it.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterResponse
import com.google.gson.reflect.TypeToken

class UpdateCharacterResponseTypeToken : TypeToken<UpdateCharacterResponse>()

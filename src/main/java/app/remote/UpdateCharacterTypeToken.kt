/*
 * Subclassing TypeToken captures UpdateCharacterResponse as a type Gson can deserialize into.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.update.UpdateCharacterResponse
import com.google.gson.reflect.TypeToken

class UpdateCharacterTypeToken : TypeToken<UpdateCharacterResponse>()

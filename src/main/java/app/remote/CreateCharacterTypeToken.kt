/*
 * Captures the generic CreateCharacterResponse type so Gson can deserialize into it.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterResponse
import com.google.gson.reflect.TypeToken

class CreateCharacterTypeToken : TypeToken<CreateCharacterResponse>()

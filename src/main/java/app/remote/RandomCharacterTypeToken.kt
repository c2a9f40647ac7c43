/*
 * Captures the generic RandomCharacterResponse type so Gson can deserialize into it.
 */
package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterResponse
import com.google.gson.reflect.TypeToken

class RandomCharacterTypeToken : TypeToken<RandomCharacterResponse>()

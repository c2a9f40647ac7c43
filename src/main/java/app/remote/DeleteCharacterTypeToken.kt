package app.remote

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete.DeleteCharacterResponse
import com.google.gson.reflect.TypeToken

/**
 * Captures DeleteCharacterResponse as a runtime Type for Gson deserialization.
 */
class DeleteCharacterTypeToken : TypeToken<DeleteCharacterResponse>()

/*
 * Gson type token for reading a nullable DeleteCharacterResponse from JSON.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.delete.DeleteCharacterResponse

class DeleteCharacterTypeToken : com.google.gson.reflect.TypeToken<DeleteCharacterResponse?>()

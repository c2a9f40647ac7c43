/*
 * Subclasses TypeHolder to fix its type argument to CreateCharacterResponse.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.create.CreateCharacterResponse
import typeinfo.TypeHolder

class CreateCharacterResponseType : TypeHolder<CreateCharacterResponse>()

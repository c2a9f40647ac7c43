/*
 * Subclasses TypeHolder to fix its type argument to RandomCharacterResponse.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.random.RandomCharacterResponse
import typeinfo.TypeHolder

class RandomCharacterResponseType : TypeHolder<RandomCharacterResponse>()

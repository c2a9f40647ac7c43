package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterResponse

/**
 * Fixes hg.a_2's type argument to GenImageCharacterResponse and adds no members.
 */
internal class GenImageCharacterResponseHolder : hg.a_2<GenImageCharacterResponse>()

package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.genImageCharacter.GenImageCharacterResponse

/**
 * Fixes com.google.gson.reflect.TypeToken's type argument to GenImageCharacterResponse and adds no members.
 */
internal class GenImageCharacterResponseHolder : com.google.gson.reflect.TypeToken<GenImageCharacterResponse>()

/*
 * UI state holding the fetched characters to list; its toString prints them as
 * Success(characters=...).
 */
package app.mycharacter.glue

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

data class CharactersLoaded(val characters: List<DataListCharacterResponse>) : SingletonBase() {
    override fun toString(): String = "Success(characters=$characters)"
}

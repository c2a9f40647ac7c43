/*
 * Event carrying the character to edit; the collector passes it whole as edit_character_data.
 */
package app.mycharacter.glue

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

data class NavigateToEditEvent(val character: DataListCharacterResponse) : OnboardNativeFullFragment2() {
    override fun toString(): String = "NavigateToEdit(character=$character)"
}

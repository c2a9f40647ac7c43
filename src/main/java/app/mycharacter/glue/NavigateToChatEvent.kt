/*
 * Event carrying the character whose chat should open. The state collector turns it into
 * navigation that passes the character's name, id and image link.
 */
package app.mycharacter.glue

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse

// One-time UI events (navigation, dialogs, toasts)
data class NavigateToChatEvent(val character: DataListCharacterResponse) : OnboardNativeFullFragment2() {
    override fun toString(): String = "NavigateToChat(character=$character)"
}

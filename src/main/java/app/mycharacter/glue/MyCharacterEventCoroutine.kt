package app.mycharacter.glue

import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.presentation.main.mycharacter.MyCharacterViewModel

// Suspend body run for a character: type 0 opens the chat, type 1 asks to confirm
// deletion, any other type opens the editor.
class MyCharacterEventCoroutine(
    private val type: Int,
    private val model: MyCharacterViewModel,
    private val response: DataListCharacterResponse
) {
    suspend fun run() {
        when (type) {
            0 -> model._eventFlow.emit(NavigateToChatEvent(response))
            1 -> {
                // A character without an id emits nothing, so no dialog appears; a null name falls
                // back to "this character".
                response.id?.let { id ->
                    val characterName = response.name ?: "this character"
                    model._eventFlow.emit(ShowDeleteConfirmationEvent(id, characterName))
                }
            }
            else -> model._eventFlow.emit(NavigateToEditEvent(response))
        }
    }
}

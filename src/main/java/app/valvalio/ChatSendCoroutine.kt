/*
 * Loads a character into ValvaLioVM state and then creates a chat or requests its history; a
 * second function passes a character, media id and type to RoomMediaSaver.linkAndSave.
 */
package app.valvalio

import app.cache.dao.RoomMediaSaver
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import kotlinx.coroutines.flow.update

suspend fun ValvaLioVM.loadCharacterChat(
    characterId: Int,
    idChat: Int,
    idMessageState: String
) {
    _command.send(ShowLoading)
    val local = getCharacterByIdUC(characterId)
    if (local == null) {
        _command.send(ShowToast("Character empty"))
        return
    }
    _state.update { it.copy(characterDetail = local) }
    _state.update { it.copy(idCharacter = characterId) }
    // This runs only when state holds no positive chat id: a negative idChat creates a chat, while
    // zero or more requests history.
    if ((state.value.idChat ?: 0) <= 0) {
        if (idChat < 0) createChat(characterId, idMessageState)
        else requestHistory(idChat, characterId, idMessageState)
    }
}

suspend fun saveCharacterMedia(
    saver: RoomMediaSaver,
    character: Int,
    media: Int,
    type: MediaTypeLocal
) {
    saver.linkAndSave(character, media, type)
}

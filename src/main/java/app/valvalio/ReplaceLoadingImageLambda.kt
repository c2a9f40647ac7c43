/*
 * Swaps a temporary loading item in the chat list for the character's real image, caches the photo
 * under the session id, and asks the screen to show a preview.
 */
package app.valvalio

import app.model.chat.CharacterImage
import com.ralvitec.virtualcharacter.app.domain.entity.cache.CharacterLocal
import com.ralvitec.virtualcharacter.app.domain.entity.cache.MediaTypeLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempLoadingBindableItem
import kotlinx.coroutines.flow.update

class ReplaceLoadingImageLambda(private val it: ValvaLioVM, private val idTime: Long, private val characterLocal: CharacterLocal, private val plusMessage: Int) {
    suspend operator fun invoke(sessionIdForLink: String) {
        val newList = it._state.value.listMessage.toMutableList()
        // A missing placeholder, for example one already replaced, ends the call before any
        // caching or state change.
        val index = newList.firstOrNull {
            it is CharacterImageTempLoadingBindableItem &&
                    it.idMessage == idTime
        } ?: return
        val indexOf = newList.indexOf(index)
        if (indexOf < 0) return
        newList.remove(index)
        // A null imageLink becomes an empty string for both the list item and the preview.
        val link = characterLocal.imageLink
        newList.add(
            indexOf,
            it.toBindableItem(CharacterImage(idTime, link ?: "", sessionIdForLink))
        )
        it.unlockMediaUC.cacheMediaFile(sessionIdForLink, sessionIdForLink, MediaTypeLocal.PHOTO)
        if (plusMessage != 0) it.upLevelUnlockImage()
        // The image takes the placeholder's place in the list as it is now: a reply that came while the photo was
        // being cached stays.
        it._state.update { state -> state.copy(listMessage = state.listMessage.map { item -> if (item === index) newList[indexOf] else item }) }
        // trySend does not suspend; if the channel cannot take the preview now, it fails instead
        // of waiting.
        it._command.trySend(ShowPreview(link ?: "", sessionIdForLink))
    }
}

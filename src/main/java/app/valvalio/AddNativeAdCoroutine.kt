/*
 * Refreshes the chat's level score, then rewrites the chat state with loading rows removed and a
 * native ad placed by the view model. Only when that placement reports success does it wait 300 ms
 * and emit a chat navigation event.
 */
package app.valvalio

import com.ralvitec.virtualcharacter.app.domain.entity.cache.MessageLocal
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class AddNativeAdCoroutine(
    private val viewModel: ValvaLioVM,
    private val chatId: Int,
    private val characterId: Int
) {

        suspend fun addNativeAd(message: MessageLocal) {
            viewModel.updateLevelScoreChat(chatId, characterId)

            var added = false

            // update may rerun this lambda if the state changes at the same time, so added keeps
            // the result of the last run, the one that was stored.
            viewModel._state.update { currentState ->
                val updatedMessages = viewModel.getListMessageWithoutLoading(currentState.listMessage)
                    .toMutableList()
                added = viewModel.addNativeAd(updatedMessages, message)

                currentState.copy(
                    isLoading = false,
                    listMessage = updatedMessages
                )
            }

            if (added) {
                delay(300)
                viewModel._command.trySend(ValvaLioEvent.ChatNavigationEvent)
            }
        }

}

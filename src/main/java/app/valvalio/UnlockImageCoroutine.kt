package app.valvalio

import app.chat.ChatRepositoryImpl
import app.model.chat.CharacterImageTemp
import com.ralvitec.virtualcharacter.app.R
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempLoadingBindableItem
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Gems are charged before the request starts. The failure callback refunds the same gemCost, so
 * both amounts must stay equal.
 */
fun unlockImageCoroutine(viewModel: ValvaLioVM, gemCost: Int, idMessage: Long, unlockFlag: Boolean, imageId: Int) {
    // Returns before any charge when the chat id or the character is missing, so nothing is spent.
    val id = viewModel.state.value.idChat ?: return
    val character = viewModel.state.value.characterDetail?.character ?: return
    viewModel.minusGemUseCase(gemCost, "ValvaLioFragment", "Unlock Photo")
    val repository = viewModel.userRepository as ChatRepositoryImpl
    // Each callback rebuilds the list from the current state and puts the new item at the loading
    // item's index, so message order is kept.
    repository.coroutineScope.launch(block = app.chat.SendUserMessageTracking(repository, idMessage, { value ->
        val currentList = viewModel._state.value.listMessage.toMutableList()
        // If no loading item for idMessage is left, the result is dropped and the state is not
        // touched.
        val newLoadingMessage = currentList.find { (it as? CharacterImageTempLoadingBindableItem)?.idMessage == idMessage } ?: return@SendUserMessageTracking
        val loadingMessageIndex = currentList.indexOf(newLoadingMessage)

        if (loadingMessageIndex >= 0) {
            // A character without an image link gives an empty string here.
            val characterImageTemp = CharacterImageTemp(value, idMessage, character.imageLink ?: "")
            currentList.remove(newLoadingMessage)
            currentList.add(loadingMessageIndex, viewModel.toBindableItem(characterImageTemp))
        }

        viewModel._state.update {
            it.copy(listMessage = currentList)
        }
    }, character, unlockFlag, id, { _ ->
        // Unlock failed: put the locked image back, refund the gems and tell the user
        val mutableListOf = viewModel._state.value.listMessage.toMutableList()
        val loadingItem = mutableListOf.find {
            it is CharacterImageTempLoadingBindableItem && it.idMessage == idMessage
        } ?: return@SendUserMessageTracking
        val index = mutableListOf.indexOf(loadingItem)
        // Returns before the refund, so gems are given back only when a loading item was found and
        // replaced.
        if (index < 0) return@SendUserMessageTracking
        mutableListOf.remove(loadingItem)
        mutableListOf.add(
            index, viewModel.toBindableItem(CharacterImageTemp(
                message = character.imageLink ?: "",
                idMessage = idMessage,
                id = imageId
            ))
        )
        viewModel.plusGemUseCase(gemCost, "ValvaLioFragment", "error")
        viewModel._command.send(ShowToast(viewModel.context.getString(R.string.failed_to_unlock_image_please_try_again)))
        viewModel._state.update {
            it.copy(
                listMessage = mutableListOf,
                isLoading = false
            )
        }
    }, { value ->
        val currentList = viewModel._state.value.listMessage.toMutableList()
        val newLoadingImage = currentList.find { (it as? CharacterImageTempLoadingBindableItem)?.idMessage == idMessage } ?: return@SendUserMessageTracking
        val loadingIndex = currentList.indexOf(newLoadingImage)

        if (loadingIndex >= 0) {
            currentList.remove(newLoadingImage)
            // A null urlImage becomes an empty string.
            currentList.add(loadingIndex, viewModel.toBindableItem(CharacterImageTemp(gemCost, idMessage, value.urlImage ?: "")))
        }

        viewModel._state.update {
            it.copy(listMessage = currentList)
        }
    }, {
        viewModel._state.update { ValvaLioStateUpdate(it) }
    }))
}

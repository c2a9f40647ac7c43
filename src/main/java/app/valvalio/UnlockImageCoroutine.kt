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
    // The temp image turns into a loading row (ReplaceCharacterImageItem), the photo is generated and takes
    // its place (ReplaceLoadingImageLambda); a failure refunds the gems (UnlockGemErrorHandler 1).
    repository.coroutineScope.launch {
        app.chat.sendUserMessageTracking(repository, idMessage, ReplaceCharacterImageItem(viewModel, idMessage, character, null), character,
            unlockFlag, id, UnlockGemErrorHandler(1, viewModel, gemCost), ReplaceLoadingImageLambda(viewModel, idMessage, character, gemCost),
            ValvaLioStateUpdate(viewModel, 0, null))
    }
}

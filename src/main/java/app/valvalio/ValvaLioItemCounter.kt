/*
 * Groups helper actions over the chat view model: starting a background load of the user's levels,
 * showing a character error, clearing the hints loading flag, and counting rows of the current
 * message list by kind. As a suspend function of a coroutine scope it can be launched directly,
 * and the call returns once the load is launched, without waiting for it to finish.
 */
package app.valvalio

import app.chat.ChatRepositoryImpl
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.ValvaLioVM
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterImageTempBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.CharacterVideoBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserGiftBindableItem
import com.ralvitec.virtualcharacter.app.presentation.main.valvaLio.viewhoder.UserMessageBindableItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ValvaLioItemCounter(private val viewModel: ValvaLioVM) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form the chat's start block (HintsLoader 0) launches it in: the user's levels are loaded. */
    constructor(viewModel: ValvaLioVM, kind: Int, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    /**
     * The given scope is unused; the work runs on the repository's own scope with the IO
     * dispatcher, not on the caller's scope.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = loadUserLevels()

    /**
     * userRepository is cast to ChatRepositoryImpl, so any other implementation throws
     * ClassCastException.
     */
    fun loadUserLevels() {
        (viewModel.userRepository as ChatRepositoryImpl).coroutineScope.launch(Dispatchers.IO) {
            (viewModel.userRepository as ChatRepositoryImpl).getLevelUser()
        }
    }

    fun showCharacterError() {
        viewModel.addCharacterError()
    }

    fun countUserTextMessages(): Int {
        var count = 0
        // Counts come from the state snapshot at call time, and a null list gives 0. Only user
        // messages with non-empty text are counted.
        for (item in viewModel._state.value.listMessage.orEmpty()) {
            if (item is UserMessageBindableItem && item.userMessage.text.isNotEmpty()) {
                count++
            }
        }
        return count
    }

    fun countCharacterItems(): Int {
        var count = 0
        for (item in viewModel._state.value.listMessage.orEmpty()) {
            // Image, temporary image and video rows each count once.
            if (item is CharacterImageBindableItem || item is CharacterImageTempBindableItem || item is CharacterVideoBindableItem) {
                count++
            }
        }
        return count
    }

    fun countUserAndGiftItems(): Int {
        var count = 0
        for (item in viewModel._state.value.listMessage.orEmpty()) {
            // Unlike countUserTextMessages, user messages with empty text are counted here too.
            if (item is UserMessageBindableItem || item is UserGiftBindableItem) {
                count++
            }
        }
        return count
    }

    fun clearHintsLoading() {
        viewModel._hintsState.update {
            it.copy(isLoading = false)
        }
    }
}

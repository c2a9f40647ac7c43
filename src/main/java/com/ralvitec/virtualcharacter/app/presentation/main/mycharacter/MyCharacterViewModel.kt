/*
 * Holds the character list screen's state and one-off events for MyCharacterFragment. uiState
 * starts from MyCharacterUiState.INITIAL. getListCharacter refills it from the repository, or from
 * what it already holds when the current user has no email, and in both cases keeps exactly one
 * header row at index 0. eventFlow carries error toasts, deletion notices and whatever
 * MyCharacterEventCoroutine emits for row, edit and delete taps. deleteCharacter calls
 * getListCharacter after a successful delete so the list is rebuilt.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.mycharacter

import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.domain.entity.api.character.list.DataListCharacterResponse
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mycharacterui.MyCharacterUiState
import repository.UserRepository
import app.login2.LoginRepositoryWrapper
import app.mycharacter.glue.CharacterDeleted
import app.mycharacter.glue.MyCharacterEventCoroutine
import app.mycharacter.glue.ShowErrorToastEvent

@HiltViewModel
class MyCharacterViewModel @Inject constructor(
    val userRepositoryImpl: UserRepository,
    val flowCurrentUserUseCase: LoginRepositoryWrapper
) : BaseViewModel() {

    val _uiState: MutableStateFlow<MyCharacterUiState> =
        MutableStateFlow(MyCharacterUiState.INITIAL)
    val uiState: StateFlow<MyCharacterUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    val _eventFlow = MutableSharedFlow<MyCharacterEvent>()
    val eventFlow: SharedFlow<MyCharacterEvent> = _eventFlow.asSharedFlow()

    fun getListCharacter() {
        viewModelScope.launch {
            try {
                // A null or empty email on the current user's state skips the network call, and
                // the list is rebuilt from the current state instead.
                if (flowCurrentUserUseCase.userLoginRepository.userState.value?.email.isNullOrEmpty()) {
                    _uiState.update {
                        it.copy(isLoading = false)
                    }

                    _uiState.update {
                        it.copy(
                            characters = it.characters.filter { c -> c.type != VIEW_TYPE_HEADER }.toMutableList().apply {
                                add(0, DataListCharacterResponse(type = VIEW_TYPE_HEADER))
                            },
                            isLoading = false,
                            isEmpty = it.characters.none { c -> c.type != VIEW_TYPE_HEADER }
                        )
                    }
                } else {
                    userRepositoryImpl.getMyListCharacter()
                        .onSuccess { response ->
                            _uiState.update {
                                it.copy(isLoading = false)
                            }
                            _uiState.update {
                                it.copy(
                                    characters = response.data.orEmpty().filterNotNull().toMutableList().apply {
                                        add(0, DataListCharacterResponse(type = VIEW_TYPE_HEADER))
                                    },
                                    isLoading = false,
                                    isEmpty = response.data.orEmpty().filterNotNull().isEmpty()
                                )
                            }
                        }
                        .onFailure { error ->
                            _uiState.update {
                                it.copy(isLoading = false)
                            }

                            _uiState.update {
                                // On failure the previous characters list is kept; only error and
                                // the loading flag change.
                                it.copy(error = error.message ?: "Failed to get characters")
                            }
                            _eventFlow.emit(
                                ShowErrorToastEvent(
                                    error.message ?: "Failed to get characters"
                                )
                            )
                        }

                }
            } catch (e: Exception) {
                // Exceptions that escape the email check or the repository call end here with a
                // generic toast, and uiState is not updated on this path.
                _eventFlow.emit(ShowErrorToastEvent("Something went wrong"))
            }
        }
    }

    fun deleteCharacter(characterId: Int) {
        viewModelScope.launch {
            userRepositoryImpl.deleteCharacter(characterId)
                .onSuccess {
                    // emit suspends until collectors take CharacterDeleted, so the deletion notice
                    // reaches them before the refresh is launched.
                    _eventFlow.emit(CharacterDeleted)
                    getListCharacter() // Refresh the list
                }
                .onFailure { error ->
                    _eventFlow.emit(
                        ShowErrorToastEvent(
                            error.message ?: "Failed to delete character"
                        )
                    )
                }
        }
    }

    fun onCharacterClicked(character: DataListCharacterResponse) {
        viewModelScope.launch {
            // The three click handlers differ only in the code passed with this view model and the
            // row: 0 here, 2 for edit and 1 for delete. Each runs in its own viewModelScope
            // coroutine, which is cancelled when the view model is cleared.
            MyCharacterEventCoroutine(0, this@MyCharacterViewModel, character).run()
        }
    }

    fun onEditClicked(character: DataListCharacterResponse) {
        viewModelScope.launch {
            MyCharacterEventCoroutine(2, this@MyCharacterViewModel, character).run()
        }
    }

    fun onDeleteClicked(character: DataListCharacterResponse) {
        viewModelScope.launch {
            MyCharacterEventCoroutine(1, this@MyCharacterViewModel, character).run()
        }
    }

    companion object {
        /** The row kind of the list's first row (its header), as the list's rows are told apart. */
        const val VIEW_TYPE_HEADER = 1
    }
}

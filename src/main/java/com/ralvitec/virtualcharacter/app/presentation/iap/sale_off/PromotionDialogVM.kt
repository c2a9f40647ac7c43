/*
 * Keeps the promotion dialog's state as a ForYouUiState in a MutableStateFlow, exposed read-only
 * as state, and sends one-off PromotionCommand values through a channel. Each purchase result
 * starts a coroutine in viewModelScope, running a block that PagingSuspendLambda builds from the
 * event and this view model. isLoading follows state, and setState lets the screen clear the error
 * once it has been shown.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off

import app.account.LoginRepositoryHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import feature.ForYouUiState
import feature.PurchaseResult
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.coroutines3.PagingSuspendLambda
import promotion.PromotionCommand
import usecase.PromotionalOfferUseCase

@HiltViewModel
class PromotionDialogVM @Inject constructor(
    val getPromotionalOfferUseCase: PromotionalOfferUseCase,
    val userLoginUC: LoginRepositoryHolder
) : ViewModel() {

    val _state = MutableStateFlow(ForYouUiState(false, null))
    val state: StateFlow<ForYouUiState> = _state.asStateFlow()

    /**
     * The channel holds one pending command; if a second arrives before collection, the older one
     * is dropped. receiveAsFlow delivers each command to a single collector.
     */
    val _command = Channel<PromotionCommand>(1, BufferOverflow.DROP_OLDEST)
    val command: Flow<PromotionCommand> = _command.receiveAsFlow()

    fun onEvent(event: PurchaseResult) {
        viewModelScope.launch(block = PagingSuspendLambda().onEvent(event, this))
    }

    /**
     * Reports false until it is collected, and maps state only while it has subscribers.
     */
    val isLoading: StateFlow<Boolean> = state.map { it.isLoading }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        false
    )

    /** Clears the last error once a dialog has shown it. */
    fun setState(setErrorMessageNull: Boolean = false) {
        // Calling with false, the default, leaves state unchanged.
        if (setErrorMessageNull) _state.update { it.copy(errorMessage = null) }
    }
}

package com.ralvitec.virtualcharacter.app.presentation.iap.sale_off

import app.account.LoginRepositoryHolder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import channel.BufferOverflowStrategy
import channel.FlowCollectable
import channel.MutableCommandFlow
import com.facebook.appevents.n_2
import coroutines.CoroutineLauncher
import dagger.hilt.android.lifecycle.HiltViewModel
import feature.ForYouUiState
import feature.PurchaseResult
import app.coroutines2.Flow
import app.coroutines2.FlowFactory
import flow.MutableValueFlow
import flow.ReadonlyValueFlow
import flow.SharingStartedPolicy
import flow.ValueFlow
import javax.inject.Inject
import app.presentation.mediacharacter.MediaFlowCollector
import app.coroutines3.PagingSuspendLambda
import usecase.PromotionalOfferUseCase

@HiltViewModel
class PromotionDialogVM @Inject constructor(
    val getPromotionalOfferUseCase: PromotionalOfferUseCase,
    val userLoginUC: LoginRepositoryHolder
) : ViewModel() {

    /**
     * Starts as ForYouUiState(false, null); only this class writes it, and observers get the
     * read-only state.
     */
    val _state: MutableValueFlow = FlowFactory.createState(ForYouUiState(false, null))
    val state: ValueFlow = ReadonlyValueFlow(_state)

    /**
     * With DROP_OLDEST, a full buffer discards the oldest pending command instead of suspending
     * the sender.
     */
    val _command: MutableCommandFlow = n_2.a(1, 4, BufferOverflowStrategy.DROP_OLDEST)
    val command: Flow = FlowFactory.asFlow(_command as FlowCollectable)

    fun onEvent(event: PurchaseResult) {
        // Each event runs in its own coroutine in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        CoroutineLauncher.launch(viewModelScope, null, null, PagingSuspendLambda(event, this, null, 3), 3)
    }

    /**
     * Reads false until the derived flow first emits.
     */
    val isLoading: ValueFlow = FlowFactory.stateIn(
        MediaFlowCollector(state as ReadonlyValueFlow, 1),
        viewModelScope,
        SharingStartedPolicy(),
        false
    )
}

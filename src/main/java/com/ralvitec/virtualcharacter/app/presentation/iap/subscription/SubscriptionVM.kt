/*
 * Merges a local SubscriptionState with the repository's subscription list and stores the IAP
 * engine handed in by the fragment. The list is collected eagerly from creation, starting empty.
 * The combined state copies the latest list into the local state whenever either flow changes. It
 * is computed on Dispatchers.IO and runs only while it has subscribers. onEvent with InitState
 * stores the engine, which has to happen before iAPEngine is read.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.core.adslib.sdk.iap.inapp.base.IAPEngine

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import app.account.LoginRepositoryHolder
import repository.IapRepositoryImpl
import app.subscription.ui.InitState
import app.subscription.ui.InitStateBase
import subscriptionui.SubscriptionCommand
import app.subscription.ui.SubscriptionState
import usecase.FlowSubscriptionDataUseCase

@HiltViewModel
class SubscriptionVM @Inject constructor(
    application: Application,
    flowSubscriptionDataUseCase: FlowSubscriptionDataUseCase,
    private val userLoginUC: LoginRepositoryHolder
) : AndroidViewModel(application) {


    /**
     * The cast throws ClassCastException if the repository is not an IapRepositoryImpl.
     */
    private val _subscriptionList = (flowSubscriptionDataUseCase.repository as IapRepositoryImpl).subscriptionData

    /**
     * Keeps the latest list from creation, so a new subscriber to state gets it at once instead of
     * waiting for the repository.
     */
    private val subscriptionList = _subscriptionList.map { it }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = emptyList()
    )

    private val _state = MutableStateFlow(SubscriptionState())

    /**
     * Whenever either flow emits, the current list overwrites subscriptionList in the local state.
     */
    val state = combine(
        _state,
        subscriptionList,
    ) { currentState, dataGenerate ->
        currentState.copy(
            subscriptionList = dataGenerate
        )
    }.flowOn(Dispatchers.IO)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = SubscriptionState()
        )

    /**
     * Keeps only the newest unsent command, so a send never suspends.
     */
    private val _command = Channel<SubscriptionCommand>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()
    /**
     * Reading this before an InitState event throws UninitializedPropertyAccessException.
     */
    lateinit var iAPEngine: IAPEngine


    /**
     * The assignment runs in a launched coroutine, so it happens after this call returns.
     */
    fun onEvent(event: InitStateBase) {
        viewModelScope.launch {
            when (event) {
                is InitState -> {
                    iAPEngine = event.iapFactory
                }

                else -> {}
            }
        }
    }


}

/*
 * Holds the chat screen's state and its one-shot commands. The private _state is merged with the
 * current gem value by DatingButtonTextCoroutine's withCurrentGem, and the merged result is
 * exposed as state. Each event from the fragment goes through onEvent, which runs
 * CombinedSuspendLambda in its own coroutine on viewModelScope. The injected repositories, use
 * cases and SessionStore are kept as properties.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.chat

import app.account.LoginRepositoryHolder as StatusLoginUserUseCase

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch
import app.coroutine.CombinedSuspendLambda

import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

import app.helpers.SessionStore

import app.chat.DatingButtonTextCoroutine

import repository.UserRepository

import usecase.ChangePinChatCacheUseCase
import usecase.GetAllChatCacheUseCase

import app.login2.LoginRepositoryHolder as CurrentGemUseCase

import app.chat.events.ChatEvent
import app.chat.events.ChatState


@HiltViewModel
class ChatViewModel @Inject constructor(
    val userRepositoryImpl: UserRepository,
    currentGemUseCase: CurrentGemUseCase,
    val getAllChatCacheUC: GetAllChatCacheUseCase,
    val changePinChatCacheUC: ChangePinChatCacheUseCase,
    val userLoginUC: StatusLoginUserUseCase,
    val rxPreferences: SessionStore
) : BaseViewModel() {

    /**
     * Starts as a default ChatState().
     */
    val _state = MutableStateFlow(ChatState())

    /**
     * With SharingStarted.Eagerly, combining starts when the view model is created, before
     * anything collects. combine waits until both sources have emitted, so until then state holds
     * the default ChatState().
     */
    val state = combine(_state, currentGemUseCase.userLoginRepository.currentGem, DatingButtonTextCoroutine()::withCurrentGem)
        .stateIn(viewModelScope, SharingStarted.Eagerly, ChatState())

    /**
     * With capacity 1 and DROP_OLDEST, sending never suspends. A second command sent before the
     * first is collected replaces the first.
     */
    val _command = Channel<Any>(1, BufferOverflow.DROP_OLDEST)
    /**
     * receiveAsFlow delivers each command to only one collector, and a command sent while no one
     * collects waits in the single buffer slot.
     */
    val command = _command.receiveAsFlow()

    fun onEvent(event: ChatEvent) {
        // Every call launches a new coroutine, so two quick events can run at the same time and
        // finish in either order. All of them are cancelled when viewModelScope is cleared.
        viewModelScope.launch(block = CombinedSuspendLambda(event, this, null, 19))
    }
}

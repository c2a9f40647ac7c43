package com.ralvitec.virtualcharacter.app.presentation.main.chat

import account.StatusLoginUserUseCase

import androidx.lifecycle.viewModelScope

import coroutines.CoroutineLauncher

import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import com.facebook.appevents.n_2

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import channels.BufferOverflowStrategy
import channels.ChannelSource
import channels.CommandChannel

import flows.CombinedFlow
import flows.DataStream
import app.coroutines2.FlowFactory
import flows.MutableStateStream
import flows.SharingStartedPolicy
import flows.StateStream

import app.helpers.SessionStore

import app.chat.DatingButtonTextCoroutine

import repository.UserRepository

import usecase.ChangePinChatCacheUseCase
import usecase.GetAllChatCacheUseCase

import gems.CurrentGemUseCase

import app.chat.events.ChatEvent
import app.chat.events.ChatState

import app.coroutine.CombinedSuspendLambda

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
     * Screen state owned by this view model. Gem counts are not stored here but merged in below.
     */
    val _state: MutableStateStream = FlowFactory.createState(ChatState())

    /**
     * Exposed state combines _state with the gem flow. ChatState() is what collectors see until
     * the combined flow first emits.
     */
    val state: StateStream = FlowFactory.stateIn(
        CombinedFlow(_state, currentGemUseCase.repository.gemFlow, CombinedSuspendLambda(3, 3, null)),
        viewModelScope,
        SharingStartedPolicy(),
        ChatState()
    )

    /**
     * With DROP_OLDEST, sending never suspends; when the buffer is full, the oldest unread command
     * is discarded.
     */
    val _command: CommandChannel = n_2.a(1, 4, BufferOverflowStrategy.DROP_OLDEST)
    /**
     * Commands are received from the channel, so each one is consumed once rather than replayed to
     * new collectors.
     */
    val command: DataStream = FlowFactory.receiveAsStream(_command as ChannelSource)

    fun onEvent(event: ChatEvent) {
        // Each event runs in its own coroutine in viewModelScope. Rapid events may be handled
        // concurrently, and all are cancelled when the view model is cleared.
        CoroutineLauncher.launch(viewModelScope, null, null, DatingButtonTextCoroutine(event, this, null, 19), 3)
    }
}

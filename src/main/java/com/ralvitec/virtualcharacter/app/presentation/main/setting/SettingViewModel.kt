/*
 * Exposes the settings screen's state as flows and turns UI taps into a stream of commands. The
 * current subscription's gem reward becomes a StateFlow that starts at 0, and user and gem are
 * passed straight through from their use cases. onEvent queues each SettingEvent on a one-slot
 * channel, which command reads as a flow.
 */
package com.ralvitec.virtualcharacter.app.presentation.main.setting

import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.presentation.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.account.UserRepositoryHolder
import app.account.WalletRepositories
import ui.SettingEvent
import usecase.SubscriptionDataUseCase
import app.login2.LoginRepositoryHolder
import app.login2.LoginRepositoryWrapper

@HiltViewModel
class SettingViewModel @Inject constructor(
    flowCurrentGemUseCase: LoginRepositoryHolder,
    flowCurrentUserUseCase: LoginRepositoryWrapper,
    flowSubscriptionDataUseCase: SubscriptionDataUseCase,
    val loginStateUC: UserRepositoryHolder,
    val loginUC: WalletRepositories
) : BaseViewModel() {
    /**
     * A null subscription maps to 0. WhileSubscribed keeps the upstream running only while
     * something collects, and the last value stays available as the state.
     */
    val gemRewardSubscription = flowSubscriptionDataUseCase()
        .map { subscription -> subscription?.gemReward ?: 0 }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            0
        )

    /**
     * With capacity 1 and DROP_OLDEST, send never suspends. If two taps arrive before the
     * collector reads, the first is dropped and only the second is delivered.
     */
    val _command = Channel<SettingEvent>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * receiveAsFlow hands each event to a single collector, and an event that has been consumed is
     * not replayed to a later collector.
     */
    val command: Flow<SettingEvent> = _command.receiveAsFlow().conflate()

    val user = flowCurrentUserUseCase()
    val gem = flowCurrentGemUseCase()

    fun onEvent(event: SettingEvent) {
        // Launching a coroutine lets the non-suspending click handlers call this method. The event
        // is lost if viewModelScope has already been cancelled.
        viewModelScope.launch {
            _command.send(event)
        }
    }
}

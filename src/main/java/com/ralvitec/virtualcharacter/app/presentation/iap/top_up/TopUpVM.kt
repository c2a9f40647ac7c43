/*
 * Builds one TopUpState stream for the top-up screens by merging local state with the current gem
 * count, the gem subscription list and the watch-ad reward. It also forwards gem purchase events
 * to the purchase factory carried by the event. The combined state starts as a default TopUpState
 * and only reflects the sources once each of the four has emitted. A one-slot command channel is
 * exposed as a flow for the UI to collect.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.top_up

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.ralvitec.virtualcharacter.app.account.UserUseCase
import com.ralvitec.virtualcharacter.app.gem.FlowGetGemUseCase
import com.ralvitec.virtualcharacter.app.topup.FlowGemSubscriptionDataUseCase
import com.ralvitec.virtualcharacter.app.topup.GemUnlockCommand
import com.ralvitec.virtualcharacter.app.topup.GemPurchaseEvent
import app.topup.TopUpState
import com.ralvitec.virtualcharacter.app.topup.FlowTaskRewardDataUseCase
import com.ralvitec.virtualcharacter.app.topup.ShowLoadingAndRewardAdUseCase
import com.ralvitec.virtualcharacter.app.topup.RewardAdTaskRewardUseCase
import com.ralvitec.virtualcharacter.app.topup.watchAdReward
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class TopUpVM @Inject constructor(
    application: Application,
    flowGemSubscriptionDataUseCase: FlowGemSubscriptionDataUseCase,
    flowTaskRewardDataUseCase: FlowTaskRewardDataUseCase,
    val rewardAdTaskRewardUseCase: RewardAdTaskRewardUseCase,
    currentGemUseCase: FlowGetGemUseCase,
    val showLoadingAndRewardAdUseCase: ShowLoadingAndRewardAdUseCase,
    private val userLoginUC: UserUseCase
) :
    AndroidViewModel(application) {

    /**
     * Collected eagerly from ViewModel creation until viewModelScope is cancelled. It starts at
     * null, so the combine below never waits on the reward source.
     */
    private val watchAdReward = flowTaskRewardDataUseCase().watchAdReward()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Only the fields not set by the combine are meaningful here; currentGem, gemSubscriptionList
     * and watchAdReward are overwritten on every emission.
     */
    private val _state = MutableStateFlow(TopUpState())
    /**
     * The combining runs on Dispatchers.Default. WhileSubscribed() has no timeout, so the upstream
     * sources stop as soon as the last collector leaves and restart when the next one arrives.
     */
    val state = combine(
        _state,
        currentGemUseCase.invoke(),
        flowGemSubscriptionDataUseCase.invoke(),
        watchAdReward
    ) { data, gem, subscriptions, reward ->
        data.copy(currentGem = gem, gemSubscriptionList = subscriptions, watchAdReward = reward)
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), TopUpState())


    /**
     * Each event runs in its own viewModelScope coroutine; events that are not GemPurchaseEvent do
     * nothing.
     */
    fun onEvent(event: GemUnlockCommand) {
        viewModelScope.launch {
            // The gem shop's buy tap: the pack is bought through the activity's store engine (-1 with no user).
            if (event is GemPurchaseEvent) event.iapFactory.purchase(userLoginUC.userLoginRepository.userIdState.value, event.gemSubscription.qProduct, event.gemSubscription.subscriptionType, event.source)
        }
    }

    /**
     * With capacity 1 and DROP_OLDEST, send never suspends and an unconsumed command is replaced
     * by the newer one. receiveAsFlow hands each command to only one collector.
     */
    private val _command = Channel<GemUnlockCommand>(1, BufferOverflow.DROP_OLDEST)
    val command = _command.receiveAsFlow()


}

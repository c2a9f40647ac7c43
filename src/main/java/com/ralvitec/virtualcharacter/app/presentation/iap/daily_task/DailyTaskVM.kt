/*
 * Builds the daily task screen state by combining the gem balance, daily reward data, task reward
 * data and the current language. Each reward list is mapped to bindable items by
 * RewardBindableItemsMapper and held eagerly in viewModelScope, starting empty. state merges a
 * private MutableStateFlow with the gem flow and both lists on Dispatchers.Default. One-off
 * commands pass through a single-slot channel, and the two onEvent overloads each launch a
 * coroutine in viewModelScope.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.daily_task

import app.topup.update
import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import app.coroutines3.UiCoroutineLambda
import currency.FlowCurrentGemUseCase
import app.dailytask.glue.DailyTaskState
import dailytask.GemUnlockCommand
import app.dailytask.glue.RewardBindableItemsMapper
import dailytask.UnitResult
import app.chat.RewardRepositoryImpl
import events.EventSuspendBlock
import app.helpers.LanguageManager
import com.ralvitec.virtualcharacter.app.domain.entity.DailyReward
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.ralvitec.virtualcharacter.app.domain.entity.language.Language
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.DailyRewardBindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.daily_task.viewholder.TaskRewardBindableItem
import usecases.FlowDailyRewardDataUseCase
import usecases.FlowTaskRewardDataUseCase
import usecases.GetListPackNameSubscriptionAndGemUC
import usecases.IsShowRewardAdDailyRewardDialogUseCase
import usecases.RewardAdTaskRewardUseCase
import usecases.RewardDailyClaimedUseCase
import usecases.RewardDailyUseCase
import usecases.RewardDailyX2UseCase
import usecases.RewardLoginGoogleUseCase
import usecases.RewardSendMessageUseCase
import usecases.RewardTalkCharacterUseCase
import usecases.ShowLoadingAndRewardAdUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import app.coroutines2.f2_2
import app.coroutines2.v1_2

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DailyTaskVM @Inject constructor(
    application: Application,
    flowCurrentGemUseCase: FlowCurrentGemUseCase,
    flowDailyRewardDataUseCase: FlowDailyRewardDataUseCase,
    isShowRewardAdDailyRewardDialogUseCase: IsShowRewardAdDailyRewardDialogUseCase,
    flowTaskRewardDataUseCase: FlowTaskRewardDataUseCase,
    val rewardDailyUseCase: RewardDailyUseCase,
    val rewardDailyX2UseCase: RewardDailyX2UseCase,
    val rewardDailyClaimedUseCase: RewardDailyClaimedUseCase,
    val rewardAdTaskRewardUseCase: RewardAdTaskRewardUseCase,
    val rewardLoginGoogleUseCase: RewardLoginGoogleUseCase,
    val rewardTalkCharacterUseCase: RewardTalkCharacterUseCase,
    val rewardSendMessageUseCase: RewardSendMessageUseCase,
    val showLoadingAndRewardAdUseCase: ShowLoadingAndRewardAdUseCase,
    val getListPackNameSubscriptionAndGemUC: GetListPackNameSubscriptionAndGemUC
) : AndroidViewModel(application) {

    /**
     * The use case is invoked once at construction, and the same flow is reused for every state
     * combination.
     */
    private val currentGem = flowCurrentGemUseCase()
    /**
     * A one-time snapshot taken at construction. Both casts throw if the repository is another
     * implementation or the value is not a Boolean.
     */
    val isShowReward: Boolean = (isShowRewardAdDailyRewardDialogUseCase.repository as RewardRepositoryImpl)
        .showRewardAdDailyRewardDialog.value as Boolean

    // Reward lists are rebuilt whenever the data or the current language changes
    private val dailyRewardList = combine(
        (flowDailyRewardDataUseCase.repository as RewardRepositoryImpl).dailyRewardData,
        LanguageManager.currentLanguage,
        RewardBindableItemsMapper(application, null, 0) as suspend (List<DailyReward>, Language) -> List<DailyRewardBindableItem>
    ).stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * combine emits only after both the task data and the language have emitted at least once.
     * Until then the empty initial list is exposed. With Eagerly, collection starts immediately
     * and lasts until viewModelScope is cancelled.
     */
    private val taskRewardList = combine(
        (flowTaskRewardDataUseCase.repository as RewardRepositoryImpl).taskRewardData,
        LanguageManager.currentLanguage,
        RewardBindableItemsMapper(application, null, 1) as suspend (List<TaskReward>, Language) -> List<TaskRewardBindableItem>
    ).stateIn(viewModelScope, SharingStarted.Eagerly, listOf())

    /**
     * Holds the fields not derived from the other flows. Every combined emission overwrites
     * currentGem and both lists via update, so values written to those fields here do not survive.
     */
    private val _state = MutableStateFlow(DailyTaskState())
    /**
     * Any of the four sources emitting produces a new state. flowOn moves the combination off the
     * collector's dispatcher, and DailyTaskState() is exposed until the first result.
     */
    val state = combine(
        _state,
        currentGem,
        dailyRewardList,
        taskRewardList
    ) { state, currentGem, dailyRewardList, taskRewardList ->
        state.update(
            currentGem = currentGem,
            dailyRewardList = dailyRewardList,
            taskRewardList = taskRewardList
        )
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, f2_2(), DailyTaskState())

    /**
     * Sending never suspends. If two commands are sent before anyone receives, only the second
     * remains.
     */
    val _command = Channel<DailyTaskCommand>(1, BufferOverflow.DROP_OLDEST)

    val command = v1_2.l(v1_2.v(_command))

    /**
     * Each call starts its own coroutine, a UiCoroutineLambda with index 16, so calls do not wait
     * for one another.
     */
    fun onEvent(event: UnitResult) {
        viewModelScope.launch(block = UiCoroutineLambda(event, this, null, 16))
    }

    /**
     * The GemUnlockCommand overload launches an EventSuspendBlock with index 1 in the same scope.
     */
    fun onEvent(event: GemUnlockCommand) {
        viewModelScope.launch(block = EventSuspendBlock(event, this, null, 1))
    }
}

/*
 * Holds the top-up screen's state and turns SubscriptionEvent values into state changes, one-shot
 * navigation commands and store purchases. The public state combines a private editable state with
 * flows of the current gems, the plans, the gem packs and the watch-ad task reward.
 * SubscriptionItemsMapper builds each screen state from those values. Commands travel through a
 * one-slot channel that the screen collects. A purchase needs the engine stored by the Init event,
 * and until that event arrives purchase does nothing.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.core.adslib.sdk.iap.inapp.base.IAPEngine
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.qonversion.android.sdk.dto.products.QProduct
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import dagger.hilt.android.lifecycle.HiltViewModel
import gem.FlowCurrentGemUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.UserLoginUC
import subscription.RewardUi
import app.subscription.SubscriptionAndTopUpState
import subscription.SubscriptionCommand
import app.subscription.SubscriptionEvent
import app.subscription.SubscriptionItemsMapper
import app.subscription.WatchAdGetGem
import com.ralvitec.virtualcharacter.app.topup.watchAdReward
import usecase.FlowGemSubscriptionDataUseCase
import usecase.FlowSubscriptionDataUseCase
import usecase.FlowTaskRewardDataUseCase
import usecase.RewardAdTaskRewardUseCase
import usecase.ShowLoadingAndRewardAdUseCase

@HiltViewModel
class SubscriptionAndTopUpFragmentVM @Inject constructor(
    application: Application,
    currentGemUseCase: FlowCurrentGemUseCase,
    flowGemSubscriptionDataUseCase: FlowGemSubscriptionDataUseCase,
    flowTaskRewardDataUseCase: FlowTaskRewardDataUseCase,
    flowSubscriptionDataUseCase: FlowSubscriptionDataUseCase,
    private val rewardAdTaskRewardUseCase: RewardAdTaskRewardUseCase,
    private val showLoadingAndRewardAdUseCase: ShowLoadingAndRewardAdUseCase,
    private val userLoginUC: UserLoginUC,
) : AndroidViewModel(application) {
    /**
     * Stays null until an Init event carries a factory whose getIAPEngine returns an engine.
     */
    private var iAPEngine: IAPEngine? = null
    /**
     * Starts collecting as soon as the view model is built and holds null until the first task
     * reward arrives, so combine below is never held back by this source.
     */
    private val watchAdReward = flowTaskRewardDataUseCase().watchAdReward().stateIn(
        viewModelScope, SharingStarted.Eagerly, null
    )

    private val _state = MutableStateFlow(SubscriptionAndTopUpState())

    /**
     * combine emits only after every source has produced a value, and until then the state holds a
     * default SubscriptionAndTopUpState. flowOn runs the mapping on Dispatchers.Default.
     * WhileSubscribed(5000L) keeps the sources running for 5 s after the last collector stops,
     * which covers a quick view recreation.
     */
    val state: StateFlow<SubscriptionAndTopUpState> = combine(
        _state,
        currentGemUseCase(),
        flowSubscriptionDataUseCase(),
        flowGemSubscriptionDataUseCase(),
        watchAdReward
    ) { state, gem, subscriptions, gemSubscriptions, taskReward ->
        SubscriptionItemsMapper.mapSubscriptions(application, this, state, gem, subscriptions, gemSubscriptions, taskReward)
    }.flowOn(Dispatchers.Default)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            SubscriptionAndTopUpState(),
        )

    /**
     * With one slot and DROP_OLDEST, send never suspends. A command the screen has not read yet is
     * replaced by the next one sent.
     */
    private val _command = Channel<SubscriptionCommand>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val command: Flow<SubscriptionCommand> = _command.receiveAsFlow()

    fun onEvent(event: SubscriptionEvent) {
        // Each event runs in its own coroutine, so the delays in the reward branches do not hold
        // up events that arrive later.
        viewModelScope.launch {
            when (event) {
                is SubscriptionEvent.SetPositionPackGem -> {
                    _state.update {
                        it.copy(packGem = event.packGem)
                    }
                }

                is SubscriptionEvent.OnWatchAdEvent, is WatchAdGetGem -> {
                    _state.update {
                        it.copy(rewardAdViewState = RewardUi.LoadingRewardAd)
                    }
                }

                is SubscriptionEvent.OnSubscriptionSelected -> {
                    _state.update {
                        it.copy(isWatchAds = false)
                    }
                    // Sends the two commands back to back. If the collector has not taken
                    // NavigateToIapPurchase before PurchaseBottomSheet is sent, the one-slot
                    // channel drops it.
                    _command.send(SubscriptionCommand.NavigateToIapPurchase)
                    _command.send(SubscriptionCommand.PurchaseBottomSheet(event.subscription))
                }

                is SubscriptionEvent.OnGemClick -> {
                    _state.update {
                        it.copy(isWatchAds = false)
                    }
                    _command.send(SubscriptionCommand.NavigateToIapPurchase)
                    _command.send(SubscriptionCommand.PurchaseBottomSheet(event.gem))
                }

                is SubscriptionEvent.OnBuyGem -> {
                    _command.send(SubscriptionCommand.NavigateToIapPurchase)
                    _command.send(SubscriptionCommand.PurchaseBottomSheet(event.packGem))
                }

                is SubscriptionEvent.OnBackClick -> {
                    _command.send(SubscriptionCommand.Back)
                }

                is SubscriptionEvent.ShowLoadingAndClaimRewardScreenResult -> {
                    // When isReward is true, the state goes to ClaimingReward(true) after 1 s. The
                    // reward use case then runs, the state moves to ClaimingReward(!result), and
                    // after another second it returns to Idle. When isReward is false, the state
                    // becomes Reward(false) at once.
                    if (event.isReward) {
                        delay(1000)
                        _state.update {
                            it.copy(
                                rewardAdViewState = RewardUi.ClaimingReward(
                                    isReward = event.isReward
                                )
                            )
                        }
                        val result = rewardAdTaskRewardUseCase(
                            event.source,
                            event.subType,
                            event.adUnitId
                        ).getOrDefault(false)
                        // The result is flipped here, so a true result stores
                        // ClaimingReward(isReward = false).
                        _state.update {
                            it.copy(
                                rewardAdViewState = RewardUi.ClaimingReward(
                                    isReward = !result
                                )
                            )
                        }
                        delay(1000)
                        _state.update {
                            it.copy(
                                rewardAdViewState = RewardUi.Idle
                            )
                        }
                    } else {
                        _state.update {
                            it.copy(rewardAdViewState = RewardUi.Reward(false))
                        }
                    }
                }

                is SubscriptionEvent.CreditPurchaseResult -> {
                    // Only a true isReward has an effect: after 1 s it sends
                    // NavigateToIapResult(true) and resets the reward state to Idle. A false
                    // result is ignored.
                    if (event.isReward) {
                        delay(1000)
                        _command.send(SubscriptionCommand.NavigateToIapResult(true))
                        _state.update {
                            it.copy(rewardAdViewState = RewardUi.Idle)
                        }
                    }
                }

                is SubscriptionEvent.Init -> {
                    // A null factory leaves iAPEngine null, which makes later purchase calls
                    // return early.
                    iAPEngine = event.iapFactory?.getIAPEngine()
                }

                else -> Unit
            }
        }
    }

    /** A plan row's tap: buys the plan. */
    fun onSubscriptionClick(subscription: Subscription) = purchase(subscription.qProduct, subscription.subscriptionType)

    /** A gem pack row's tap: buys the pack. */
    fun onGemSubscriptionClick(gemSubscription: GemSubscription) = purchase(gemSubscription.qProduct, gemSubscription.subscriptionType)

    fun purchase(qProduct: QProduct?, subscriptionType: SubscriptionType?) {
        // Returns with no command sent when no engine has been stored by Init yet.
        val engine = iAPEngine ?: return
        // Reads the user id at the moment of the call rather than observing it.
        val userId = userLoginUC.userLoginRepository.userIdState.value
        // trySend is used because purchase is not a suspend function. With the one-slot channel it
        // always succeeds, replacing any unread command.
        _command.trySend(SubscriptionCommand.NavigateToIapPurchase)
        engine.purchase(
            userId,
            qProduct,
            subscriptionType,
            "top_up_screen"
        )
    }
}

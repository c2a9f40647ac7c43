/*
 * Builds the dialog's UI state by combining a local state flow with the current gem count,
 * subscription plans, gem packs and the watch-ad task reward, mapped on Dispatchers.Default.
 * Purchases go through the IAP engine that the Init event supplies. Until that event arrives,
 * purchase taps do nothing. A replaying command flow carries one-shot instructions such as
 * OnShowLoading to the dialog.
 */
package com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.core.adslib.sdk.iap.inapp.base.IAPEngine
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType
import com.qonversion.android.sdk.dto.products.QProduct
import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import dagger.hilt.android.lifecycle.HiltViewModel
import app.coroutines2.f2_2
import app.coroutines2.y1_2
import gemusecase.CurrentGemUseCase
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import login.UserLoginUC
import repository.IapRepositoryImpl
import repository.TaskRewardRepositoryImpl
import subscription.SubscriptionAndTopUpDialogState
import app.subscription.Init
import app.subscription.SubscriptionItemsMapper
import com.ralvitec.virtualcharacter.app.topup.watchAd
import topupevent.OnShowLoading
import topupevent.SubscriptionAndTopUp
import topupevent.SubscriptionAndTopUpCommand
import usecase.FlowGemSubscriptionDataUseCase
import usecase.FlowSubscriptionDataUseCase
import usecase.FlowTaskRewardDataUseCase
import usecase.RewardAdTaskRewardUseCase
import usecase.ShowLoadingAndRewardAdUseCase

@HiltViewModel
class SubscriptionAndTopUpDialogVM @Inject constructor(
    application: Application,
    currentGemUseCase: CurrentGemUseCase,
    flowGemSubscriptionDataUseCase: FlowGemSubscriptionDataUseCase,
    flowTaskRewardDataUseCase: FlowTaskRewardDataUseCase,
    flowSubscriptionDataUseCase: FlowSubscriptionDataUseCase,
    val rewardAdTaskRewardUseCase: RewardAdTaskRewardUseCase,
    val showLoadingAndRewardAdUseCase: ShowLoadingAndRewardAdUseCase,
    private val userLoginUC: UserLoginUC
) : AndroidViewModel(application) {

    var iAPEngine: IAPEngine? = null

    /**
     * The repository is cast to its implementation to reach the flow, so another implementation
     * throws ClassCastException when the view model is built. The value is null until the first
     * task reward arrives.
     */
    private val watchAdReward = (flowTaskRewardDataUseCase.repository as TaskRewardRepositoryImpl).taskRewardData
        .map { taskReward -> taskReward.watchAd }
        .stateIn(
            viewModelScope,
            y1_2.a,
            null
        )

    private val _state = MutableStateFlow(SubscriptionAndTopUpDialogState())

    /**
     * combine emits only after all five sources have each emitted once. Until then, collectors see
     * the default SubscriptionAndTopUpDialogState. The mapper also receives this view model.
     */
    val state = combine(
        _state,
        currentGemUseCase(),
        (flowSubscriptionDataUseCase.repository as IapRepositoryImpl).subscriptionData,
        (flowGemSubscriptionDataUseCase.repository as IapRepositoryImpl).gemSubscriptionData,
        watchAdReward
    ) { state, currentGem, subscriptions, gemSubscriptions, watchAdReward ->
        SubscriptionItemsMapper.mapDialogSubscriptions(application, this, state, currentGem, subscriptions, gemSubscriptions, watchAdReward)
    }.flowOn(Dispatchers.Default).stateIn(
        viewModelScope,
        f2_2(),
        SubscriptionAndTopUpDialogState()
    )

    /**
     * With replay = 1, a collector that subscribes later still gets the last command. Four extra
     * slots plus DROP_OLDEST make tryEmit always succeed: once five commands are unconsumed, the
     * oldest is dropped.
     */
    private val _command = MutableSharedFlow<SubscriptionAndTopUpCommand>(
        replay = 1,
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val command = _command.asSharedFlow()

    fun onEvent(event: SubscriptionAndTopUp) {
        viewModelScope.launch {
            // Every event type other than Init is ignored.
            if (event is Init) {
                iAPEngine = event.iapFactory?.iapEngine
            }
        }
    }

    /** A plan row's tap: buys the plan. */
    fun onSubscriptionClick(subscription: Subscription) = purchase(subscription.qProduct, subscription.subscriptionType)

    /** A gem pack row's tap: buys the pack. */
    fun onGemSubscriptionClick(gemSubscription: GemSubscription) = purchase(gemSubscription.qProduct, gemSubscription.subscriptionType)

    fun purchase(qProduct: QProduct?, subscriptionType: SubscriptionType) {
        // The user id is read as a snapshot at tap time, not observed.
        val userId = userLoginUC.userLoginRepository.userIdState.value
        iAPEngine?.let {
            // Loading is requested only when an engine exists. Without one, neither the command
            // nor the purchase happens.
            _command.tryEmit(OnShowLoading)
            it.purchase(userId, qProduct, subscriptionType, "shop_gem_dialog")
        }
    }
}

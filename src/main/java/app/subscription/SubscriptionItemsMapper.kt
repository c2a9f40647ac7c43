/*
 * Builds bindable list items from subscription and gem subscription records and puts them into a
 * screen state. One path serves the subscription and top-up fragment, the other its dialog. Each
 * path casts the given AndroidViewModel to the matching view model and wires that model's click
 * handlers into the items. It then returns a copy of the incoming state with the gem count, both
 * lists and the task reward set.
 */
package app.subscription

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ralvitec.virtualcharacter.app.domain.entity.GemSubscription
import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.ralvitec.virtualcharacter.app.domain.entity.TaskReward
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.SubscriptionAndTopUpFragmentVM
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.SubscriptionAndTopUpDialogVM
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.dialog.viewholder.GemSubscription3BindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.viewholder.GemSubscription2BindableItem
import com.ralvitec.virtualcharacter.app.presentation.iap.subscription_top_up.viewholder.Subscription2BindableItem

import subscription.SubscriptionAndTopUpDialogState

object SubscriptionItemsMapper {
    /**
     * viewModel must be a SubscriptionAndTopUpFragmentVM; any other view model makes the cast
     * throw before any state is built.
     */
    suspend fun mapSubscriptions(
            context: Application,
            viewModel: AndroidViewModel,
            state: SubscriptionState,
            currentGem: Int,
            subscriptions: Iterable<Subscription>,
            gemSubscriptions: Iterable<GemSubscription>,
            taskReward: TaskReward?,
    ): SubscriptionState {
        val fragmentViewModel = viewModel as SubscriptionAndTopUpFragmentVM
        // currentGem and taskReward are passed by position, so they fill the first and fourth
        // parameters of SubscriptionState's copy and depend on its declaration order.
        return state.copy(
                currentGem,
                subscriptionList =
                        subscriptions.map {
                            Subscription2BindableItem(
                                    context,
                                    it,
                                    fragmentViewModel::onSubscriptionClick
                            )
                        },
                gemSubscriptionList =
                        gemSubscriptions.map {
                            GemSubscription2BindableItem(
                                    it,
                                    fragmentViewModel::onGemSubscriptionClick
                            )
                        },
                taskReward
        )
    }

    /**
     * Same flow as mapSubscriptions, but viewModel must be a SubscriptionAndTopUpDialogVM and gem
     * items use the dialog's own bindable item class.
     */
    suspend fun mapDialogSubscriptions(
            context: Application,
            viewModel: AndroidViewModel,
            state: SubscriptionAndTopUpDialogState,
            currentGem: Int,
            subscriptions: Iterable<Subscription>,
            gemSubscriptions: List<GemSubscription>,
            taskReward: TaskReward?,
    ): SubscriptionAndTopUpDialogState {
        // Moves the first two gem subscriptions to the end, so [A, B, C, D] becomes [C, D, A, B];
        // with two or fewer entries the order stays as given.
        val reOrderGemSubscriptions =
                gemSubscriptions.drop(2) + gemSubscriptions.take(2) // to set order of Gem Sub
        val dialogViewModel = viewModel as SubscriptionAndTopUpDialogVM
        return state.copy(
                currentGem,
                subscriptionList =
                        subscriptions.map {
                            Subscription2BindableItem(
                                    context,
                                    it,
                                    dialogViewModel::onSubscriptionClick
                            )
                        },
                gemSubscriptionList =
                        reOrderGemSubscriptions.map {
                            GemSubscription3BindableItem(
                                    it,
                                    dialogViewModel::onGemSubscriptionClick
                            )
                        },
                taskReward
        )
    }
}

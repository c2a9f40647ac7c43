/*
 * Holds the subscription screen's state, which starts as loading with an empty list.
 */
package app.subscription.ui

import com.ralvitec.virtualcharacter.app.domain.entity.Subscription

data class SubscriptionState(
    val isLoading: Boolean = true,
    val subscriptionList: List<Subscription> = listOf(),
)

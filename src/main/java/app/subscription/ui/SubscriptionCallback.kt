/*
 * Acts as a one-argument callback whose stored id picks the action. Id 0 starts a subscription
 * purchase through the view model's purchase engine, and does nothing when that engine is null;
 * any other id saves the stored item together with the argument. All casts are unchecked, so a
 * mismatched type throws ClassCastException.
 */
package app.subscription.ui

import com.ralvitec.virtualcharacter.app.domain.entity.cache.UserLocal
import database.DatabaseTransactions
import model.Item

class SubscriptionCallback(
    val id: Int,
    val target: Any,
    val videoItem: Any
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (id) {
            0 -> {
                val selectedSubscription = p1 as com.ralvitec.virtualcharacter.app.domain.entity.Subscription
                val subscription = videoItem as com.ralvitec.virtualcharacter.app.domain.entity.Subscription

                val vm = target as com.ralvitec.virtualcharacter.app.presentation.iap.subscription.SubscriptionVM
                vm.iAPEngine?.let { engine ->
                    val user = vm.userLoginUC.userRepository.userCache.currentUser.value as UserLocal?
                    val userId = user?.id ?: -1

                    val product = subscription.qProduct
                    val type = subscription.subscriptionType

                    vm._command.c(PremiumFlag)
                    engine.purchase(userId, product, type, "subscription_screen")
                }
            }

            else -> {
                (target as DatabaseTransactions).save(videoItem as Item, p1 as Item)
            }
        }
    }

}

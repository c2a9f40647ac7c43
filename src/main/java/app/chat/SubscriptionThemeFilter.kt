/*
 * Adapts the subscription list to a sale theme. Each two-type theme keeps only the subscription
 * types it names and copies each kept entry with the theme's gem count for that type.
 * WeekMonthYear keeps every entry and rewrites only WEEK, MONTH and YEAR. A null theme returns the
 * input as it is. Input order is kept in every branch, and the input list itself is never changed.
 */
package app.chat

import com.ralvitec.virtualcharacter.app.domain.entity.Subscription
import com.ralvitec.virtualcharacter.app.domain.entity.SubscriptionTheme
import com.core.adslib.sdk.iap.inapp.model.SubscriptionType

class SubscriptionThemeFilter(
    private val listSubscription: List<Subscription>,
    private val themeSale: SubscriptionTheme?
) {
    fun getListSubscription(): List<Subscription> {
        // This when has no else branch, so it compiles only while the four subtypes plus null
        // cover every SubscriptionTheme, and a new theme variant needs a branch here.
        return when (themeSale) {
            is SubscriptionTheme.WeekMonthYear -> {
                // Types other than WEEK, MONTH and YEAR stay in the result with their own gems.
                listSubscription.map { subscription ->
                    when (subscription.subscriptionType) {
                        SubscriptionType.WEEK -> subscription.copy(gems = themeSale.gemsWeekly)
                        SubscriptionType.MONTH -> subscription.copy(gems = themeSale.gemsMonthly)
                        SubscriptionType.YEAR -> subscription.copy(gems = themeSale.gemsYearly)
                        else -> subscription
                    }
                }
            }

            is SubscriptionTheme.WeekMonth -> {
                // Example: an input of WEEK, MONTH, YEAR gives WEEK with gemsWeekly and MONTH with
                // gemsMonthly, and duplicate entries of one type each get the same value.
                listSubscription
                    .filter {
                        it.subscriptionType in listOf(
                            SubscriptionType.WEEK,
                            SubscriptionType.MONTH
                        )
                    }
                    .map { subscription ->
                        when (subscription.subscriptionType) {
                            SubscriptionType.WEEK -> subscription.copy(gems = themeSale.gemsWeekly)
                            SubscriptionType.MONTH -> subscription.copy(gems = themeSale.gemsMonthly)
                            else -> subscription
                        }
                    }
            }

            is SubscriptionTheme.WeekYear -> {
                // Drops MONTH entries, and the remaining WEEK and YEAR entries take gemsWeekly and
                // gemsYearly.
                listSubscription
                    .filter {
                        it.subscriptionType in listOf(
                            SubscriptionType.WEEK,
                            SubscriptionType.YEAR
                        )
                    }
                    .map { subscription ->
                        when (subscription.subscriptionType) {
                            SubscriptionType.WEEK -> subscription.copy(gems = themeSale.gemsWeekly)
                            SubscriptionType.YEAR -> subscription.copy(gems = themeSale.gemsYearly)
                            else -> subscription
                        }
                    }
            }

            is SubscriptionTheme.MonthYear -> {
                // Drops WEEK entries, so an input that has only WEEK plans ends up as an empty
                // list.
                listSubscription
                    .filter {
                        it.subscriptionType in listOf(
                            SubscriptionType.MONTH,
                            SubscriptionType.YEAR
                        )
                    }
                    .map { subscription ->
                        when (subscription.subscriptionType) {
                            SubscriptionType.MONTH -> subscription.copy(gems = themeSale.gemsMonthly)
                            SubscriptionType.YEAR -> subscription.copy(gems = themeSale.gemsYearly)
                            else -> subscription
                        }
                    }
            }

            null -> {
                // Without a sale theme, the same list instance goes back unchanged, with no copies
                // made.
                listSubscription
            }
        }
    }
}

package com.ralvitec.virtualcharacter.app.domain.entity

/** Which subscription periods a sale shows, with the gems each shown period gives. */
sealed class SubscriptionTheme {
    data class WeekMonthYear(val gemsWeekly: Int, val gemsMonthly: Int, val gemsYearly: Int) : SubscriptionTheme()

    data class WeekMonth(val gemsWeekly: Int, val gemsMonthly: Int) : SubscriptionTheme()

    data class WeekYear(val gemsWeekly: Int, val gemsYearly: Int) : SubscriptionTheme()

    data class MonthYear(val gemsMonthly: Int, val gemsYearly: Int) : SubscriptionTheme()
}

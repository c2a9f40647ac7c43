package com.ralvitec.virtualcharacter.app.domain.entity

/**
 * Where one day of the daily check-in stands: not reachable yet, open to claim, or claimed today.
 */
sealed class StatusDailyReward {
    data object Disable : StatusDailyReward()
    data object Enable : StatusDailyReward()
    data object ClaimDaily : StatusDailyReward()
}

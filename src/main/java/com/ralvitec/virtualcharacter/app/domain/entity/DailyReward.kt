package com.ralvitec.virtualcharacter.app.domain.entity

/**
 * One day of the daily check-in: the gems it gives, its day number, whether it is the one shown
 * selected, and its status.
 */
data class DailyReward(
    val gemReward: Int,
    val numberDay: Int,
    val isSelected: Boolean,
    val status: StatusDailyReward
)

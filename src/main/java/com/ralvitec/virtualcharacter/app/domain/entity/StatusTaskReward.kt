package com.ralvitec.virtualcharacter.app.domain.entity

/**
 * Where a daily task stands: not done yet, done with its reward waiting, or reward taken.
 */
sealed class StatusTaskReward {
    data object NotComplete : StatusTaskReward()
    data object Complete : StatusTaskReward()
    data object Claimed : StatusTaskReward()
}

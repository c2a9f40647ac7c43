/*
 * Serializable pairing of a day number with a gem amount, plus a shared default table covering
 * days 1 through 7.
 */
package com.core.adslib.sdk.iap.inapp.model

import java.io.Serializable

data class GemRewardRetention(
    val day: Int,
    val gem: Int,
) : Serializable {
    companion object {
        @JvmField
        val DEFAULT = listOf(
            GemRewardRetention(1, 5),
            GemRewardRetention(2, 5),
            GemRewardRetention(3, 15),
            GemRewardRetention(4, 5),
            GemRewardRetention(5, 5),
            GemRewardRetention(6, 5),
            GemRewardRetention(7, 25)
        )
    }

    override fun toString() = "GemRewardRetention(day=$day, gem=$gem)"
}

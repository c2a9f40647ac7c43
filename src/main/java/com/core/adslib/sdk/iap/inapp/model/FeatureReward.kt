/*
 * Serializable immutable pair of a count and a gem amount; toString prints both fields.
 */
package com.core.adslib.sdk.iap.inapp.model

import java.io.Serializable

data class FeatureReward(
    val count: Int,
    val gem: Int
) : Serializable {
    override fun toString() = "FeatureReward(count=$count, gem=$gem)"
}

/*
 * Immutable pair of free with the gem_unlocks list; data-class equality compares both fields.
 */
package com.core.adslib.sdk.iap.inapp.model

data class Config(
    val free: Int,
    val gem_unlocks: List<Int>
)

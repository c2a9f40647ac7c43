/*
 * Stores a user-flow choice and a new-user flag in the preference store named "cache_prefs". The
 * flow is written as an integer code and decoded back to a flow object when read.
 */
package com.core.adslib.sdk.common.utils

object CacheSharedPreferences : BaseSharedPreferences("cache_prefs") {
    private const val KEY_USER_FLOW_CONVERT = "KEY_USER_FLOW_CONVERT_2"
    fun convertUserFlow(userFlow: RemoteConfigManager.UserFlow) {
        this.put(
            KEY_USER_FLOW_CONVERT, if (userFlow is RemoteConfigManager.UserFlow.IAP) {
                1
            } else if (userFlow is RemoteConfigManager.UserFlow.Hybrid) {
                2
            } else {
                0
            }
        )
    }

    fun getUserFlowConvert(): RemoteConfigManager.UserFlow? {
        // Codes 1 and 2 read back as IAP and Hybrid. Any other flow is stored as 0, and a key that
        // was never written defaults to 0, so both cases return null and cannot be told apart.
        return when (this.get(KEY_USER_FLOW_CONVERT, 0)) {
            1 -> RemoteConfigManager.UserFlow.IAP
            2 -> RemoteConfigManager.UserFlow.Hybrid
            else -> null
        }
    }
    private val KEY_IS_NEW_USER = "KEY_IS_NEW_USER"
    fun isNewUser(): Boolean {
        // Returns false until setNewUser has run; nothing here resets the flag to false.
        return this.get(KEY_IS_NEW_USER, false)
    }

    fun setNewUser() {
        this.put(KEY_IS_NEW_USER, true)
    }

}

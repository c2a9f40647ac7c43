package com.core.adslib.sdk.iap.segment.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The user's install attribution as it is saved: null before the application starts. */
object AppUserPropertyFlow {
    private val property = MutableStateFlow<AppUserProperty?>(null)

    @JvmStatic
    fun getAppUserPropertyFlow(): StateFlow<AppUserProperty?> = property

    @JvmStatic
    fun update(value: AppUserProperty) {
        property.value = value
    }
}

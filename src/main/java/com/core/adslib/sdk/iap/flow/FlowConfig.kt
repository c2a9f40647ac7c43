package com.core.adslib.sdk.iap.flow

import com.core.adslib.sdk.iap.inapp.model.IAPConfig

/** The store config that the purchase engine hands to a screen when it starts. */
data class FlowConfig(val iapConfig: IAPConfig?)

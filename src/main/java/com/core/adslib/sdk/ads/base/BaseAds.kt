package com.core.adslib.sdk.ads.base

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** An ad wrapper: its state, which the wrapper moves through a load and a show. */
abstract class BaseAds : Ads {
    @Suppress("PropertyName")
    protected val _state = MutableStateFlow<Ads.State>(Ads.State.NONE)
    val state: StateFlow<Ads.State> = _state.asStateFlow()
}

package com.core.adslib.sdk.ads.base

/**
 * What every ad wrapper reports about its one ad: NONE before a load, LOADING while a request runs,
 * LOADED and SHOWING with the time they began, and the two errors.
 */
interface Ads {
    sealed class State {
        object NONE : State()
        object LOADING : State()
        object LOAD_ERROR : State()
        object SHOW_ERROR : State()
        data class LOADED(val time: Long) : State()
        data class SHOWING(val time: Long) : State()
    }
}

package com.ralvitec.virtualcharacter.app.presentation.iap.subscription

import androidx.core.view.WindowInsetsCompat
import com.core.adslib.sdk.common.utils.AdsUtils
import kotlinx.coroutines.flow.MutableStateFlow

/** What the subscription page reads and publishes app-wide: the premium status and the window's insets. */
object Logger {
    /** The window's latest insets (null until a screen has received them). */
    val globalWindowInsets = MutableStateFlow<WindowInsetsCompat?>(null)

    fun isPremium(): Boolean = AdsUtils.isPremium().value
}

/** Publishes [value] as the flow's new value. */
fun <T> MutableStateFlow<T>.update(value: T) {
    this.value = value
}

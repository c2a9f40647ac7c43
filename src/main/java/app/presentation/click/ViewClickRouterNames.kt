package app.presentation.click

import com.core.adslib.sdk.ads.AdManager
import kotlinx.coroutines.flow.MutableSharedFlow

// Members under the names ViewClickRouter's cases call them by.

fun AdManager.getInterAdResumed() = interAdResumed

/** Sends the welcome-back screen's start event (the event carries no value). */
fun MutableSharedFlow<Unit>.post(@Suppress("UNUSED_PARAMETER") value: Boolean) = tryEmit(Unit)

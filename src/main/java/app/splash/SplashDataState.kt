/*
 * Holds one combined snapshot of ad, login, setup-done and timeout state for
 * SplashAdStateCollector.
 */
package app.splash

import com.ralvitec.virtualcharacter.app.domain.entity.api.ApiProcessingState
import com.core.adslib.sdk.ads.base.Ads

data class SplashDataState(
    val adState: Ads.State,
    val loginState: ApiProcessingState<*>,
    val isInitUserPropertyDone: Boolean,
    val isTimeout: Boolean
)

/*
 * Returns true only when the ads-data flag is exactly true and the native ad state is LOADED, so a
 * null value for either gives false.
 */
package app.presentation.mediacharacter

import com.core.adslib.sdk.ads.base.Ads

suspend fun AdLoadedCombiner(
    isAdsDataLoaded: Boolean?,
    nativeAd: Ads.State?
): Boolean {
    return isAdsDataLoaded == true && nativeAd is Ads.State.LOADED
}

// Stand-in for an ad SDK's internal load callback and request, as app.interop.DispatchHolder names them (see adcache.AdStore).
package adload

interface AdLoadCallback {
    fun onAdLoaded()
}

/** A load request: the key its ad is kept under. */
class AdRequest(@JvmField val key: Any?)

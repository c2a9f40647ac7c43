// Stand-in for an ad SDK's internal cache of loaded full-screen ads, as app.interop.DispatchHolder names it
// (R8 merged the SDK's load callback into that class; no served SDK names it this way). Called members only.
package adcache

/** The loaded ads, by their request's key. */
class AdStore {
    @JvmField val loadedAds: MutableMap<Any?, Any?> = HashMap()
}

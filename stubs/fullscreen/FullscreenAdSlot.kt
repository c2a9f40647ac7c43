// Stand-in for an ad SDK's internal loaded full-screen ad, as app.interop.DispatchHolder names it (see adcache.AdStore).
package fullscreen

open class FullscreenAdSlot

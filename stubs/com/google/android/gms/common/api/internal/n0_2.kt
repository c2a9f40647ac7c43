// Stand-in for an ad SDK's internal pending load (the ad, its request, its store), as app.interop.DispatchHolder
// names it (see adcache.AdStore).
package com.google.android.gms.common.api.internal

class n0_2(@JvmField val b: Any?, @JvmField val c: Any?, @JvmField val d: Any?)

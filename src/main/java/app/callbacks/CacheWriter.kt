package app.callbacks

import com.airbnb.lottie.network.NetworkCache

/** Lottie's NetworkCache under the name the decompiled files use. */
typealias CacheWriter = NetworkCache

package fetching

import com.airbnb.lottie.network.LottieNetworkFetcher

/** Lottie's LottieNetworkFetcher under the name the decompiled files use. */
typealias UrlFetcher = LottieNetworkFetcher

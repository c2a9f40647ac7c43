package logging

import com.airbnb.lottie.utils.Logger

/** Lottie's Logger under the name the decompiled files use. */
typealias CacheLogger = Logger

package app.callbacks

import com.airbnb.lottie.network.FileExtension

/** Lottie's FileExtension under the name the decompiled files use. */
typealias CacheKind = FileExtension

package composition

import com.airbnb.lottie.LottieCompositionFactory

/** Lottie's LottieCompositionFactory under the name the decompiled files use. */
typealias CompositionLoader = LottieCompositionFactory

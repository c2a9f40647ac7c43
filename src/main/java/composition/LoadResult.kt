package composition

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieResult

/** Lottie's LottieResult of a composition under the name the decompiled files use. */
typealias LoadResult = LottieResult<LottieComposition>

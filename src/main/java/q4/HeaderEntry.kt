package q4

/** Lottie's Keyframe under the name the decompiled files use. */
typealias HeaderEntry = com.airbnb.lottie.value.Keyframe<*>

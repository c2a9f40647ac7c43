package g4

import android.graphics.PointF
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation
import com.airbnb.lottie.value.Keyframe

/** Lottie's keyframe animations under the names the decompiled files use. */
typealias Source = BaseKeyframeAnimation<*, *>

/** A point animation over the keyframes (kind 1 is the only kind). */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ListSource(keyframes: List<Any?>, kind: Int): Source = PointKeyframeAnimation(keyframes as List<Keyframe<PointF>>)

/** A path animation over the keyframes. */
@Suppress("UNCHECKED_CAST")
fun PairedSource(keyframes: List<Any?>): Source = PathKeyframeAnimation(keyframes as List<Keyframe<PointF>>)

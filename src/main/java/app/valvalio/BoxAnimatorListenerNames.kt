package app.valvalio

import app.reflect.PrivateAccess
import f3.c_2
import f3.d_2

// The spinner drawable's package-private members that BoxAnimatorListener calls under R8's names.

internal fun d_2.a(interpolatedTime: Float, ring: c_2, lastFrame: Boolean) = PrivateAccess.call(
    this, d_2::class.java, "applyTransformation",
    arrayOf(Float::class.javaPrimitiveType!!, ring.ring.javaClass, Boolean::class.javaPrimitiveType!!), interpolatedTime, ring.ring, lastFrame,
)

internal var d_2.e: Float
    get() = PrivateAccess.get(this, d_2::class.java, "mRotationCount") as Float
    set(value) = PrivateAccess.set(this, d_2::class.java, "mRotationCount", value)

internal var d_2.f: Boolean
    get() = PrivateAccess.get(this, d_2::class.java, "mFinishing") as Boolean
    set(value) = PrivateAccess.set(this, d_2::class.java, "mFinishing", value)

/*
 * Reaches CircularProgressDrawable's hidden applyTransformation method and its mRotationCount and
 * mFinishing fields through PrivateAccess. Each call or access does a fresh reflective lookup by
 * name, and these members are visible only within this module.
 */
package app.valvalio

import app.reflect.PrivateAccess
import f3.c_2
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

// The spinner drawable's package-private members that BoxAnimatorListener calls under R8's names.

internal fun CircularProgressDrawable.a(interpolatedTime: Float, ring: c_2, lastFrame: Boolean) = PrivateAccess.call(
    this, CircularProgressDrawable::class.java, "applyTransformation",
    arrayOf(Float::class.javaPrimitiveType!!, ring.ring.javaClass, Boolean::class.javaPrimitiveType!!), interpolatedTime, ring.ring, lastFrame,
)

/**
 * The getter's cast assumes the reflected field holds a Float, and the setter writes the value
 * back unchanged.
 */
internal var CircularProgressDrawable.e: Float
    get() = PrivateAccess.get(this, CircularProgressDrawable::class.java, "mRotationCount") as Float
    set(value) = PrivateAccess.set(this, CircularProgressDrawable::class.java, "mRotationCount", value)

/**
 * Uses the same reflective get and set as e, with the value cast to Boolean.
 */
internal var CircularProgressDrawable.f: Boolean
    get() = PrivateAccess.get(this, CircularProgressDrawable::class.java, "mFinishing") as Boolean
    set(value) = PrivateAccess.set(this, CircularProgressDrawable::class.java, "mFinishing", value)

/*
 * Reads and writes a progress spinner ring's private fields through PrivateAccess, as the ring's
 * class can't be reached directly. Each property goes to the field of the same name on every
 * access and keeps no copy, so each read gives the ring's current value.
 */
package f3

import app.reflect.PrivateAccess

/**
 * The spinner's ring (CircularProgressDrawable.Ring, package-private in the library) under R8's name:
 * its fields and color step reached through reflection on the ring that [ring] holds.
 */
class c_2(val ring: Any) {
    /**
     * The ring's runtime class, passed to every PrivateAccess call as the class whose members are
     * looked up.
     */
    private val type: Class<*> = ring.javaClass

    private fun float(name: String) = PrivateAccess.get(ring, type, name) as Float

    var e: Float get() = float("mStartTrim"); set(value) = PrivateAccess.set(ring, type, "mStartTrim", value)
    var f: Float get() = float("mEndTrim"); set(value) = PrivateAccess.set(ring, type, "mEndTrim", value)
    var g: Float get() = float("mRotation"); set(value) = PrivateAccess.set(ring, type, "mRotation", value)
    var k: Float get() = float("mStartingStartTrim"); set(value) = PrivateAccess.set(ring, type, "mStartingStartTrim", value)
    var l: Float get() = float("mStartingEndTrim"); set(value) = PrivateAccess.set(ring, type, "mStartingEndTrim", value)
    var m: Float get() = float("mStartingRotation"); set(value) = PrivateAccess.set(ring, type, "mStartingRotation", value)
    var n: Boolean get() = PrivateAccess.get(ring, type, "mShowArrow") as Boolean; set(value) = PrivateAccess.set(ring, type, "mShowArrow", value)
    val i: IntArray get() = PrivateAccess.get(ring, type, "mColors") as IntArray
    val j: Int get() = PrivateAccess.get(ring, type, "mColorIndex") as Int

    /**
     * Calls the ring's setColorIndex(int) by name; the primitive int parameter type picks that
     * method, and the boxed index becomes its argument.
     */
    fun a(index: Int) = PrivateAccess.call(ring, type, "setColorIndex", arrayOf(Int::class.javaPrimitiveType!!), index)
}

package va

import java.util.concurrent.atomic.AtomicBoolean

/** The Privacy Sandbox custom-audience client of a later Facebook SDK than the served 17.0.0: a() enables it. */
object b_2 {
    val enabled = AtomicBoolean(false)

    fun a() = enabled.set(true)
}

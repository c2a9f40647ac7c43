package wa

import java.util.concurrent.atomic.AtomicBoolean

/** The Privacy Sandbox topics observer of a later Facebook SDK than the served 17.0.0: a is enabled. */
object b_2 {
    val a = AtomicBoolean(false)
}

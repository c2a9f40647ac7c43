package p6

import com.facebook.LoggingBehavior
import com.facebook.internal.Logger

/** The Facebook SDK's Logger under the name the decompiled files use: H logs a formatted line. */
object t_2 {
    fun H(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any) = Logger.log(behavior, tag, format, *args)
}

package util

import android.util.Log
import logging.Logs

/** The text of an error log line: the message, its arguments filled in, then the error's stack trace. */
object LogMessageBuilder {
    fun build(logger: Logs, message: String, args: Array<Any>, tag: String, error: Throwable): String =
        (if (args.isEmpty()) message else message.format(*args)) + "\n" + Log.getStackTraceString(error)
}

package logformat

import logging.Logs

/** Builds the log lines of the remote calls and receivers, tagging [Logs] first. */
object LogMessageBuilder {
    /** Tags the log and starts a line: [prefix], [value], [suffix]; the caller appends the rest. */
    fun startMessage(logger: Logs, tag: String, prefix: String, value: Any?, suffix: String): StringBuilder {
        logger.tag(tag)
        return StringBuilder(prefix).append(value).append(suffix)
    }

    fun taggedBuilder(logger: Logs, tag: String, prefix: String, value: Any?, suffix: String): StringBuilder =
        startMessage(logger, tag, prefix, value, suffix)

    /** Tags the log; the line is [message] formatted with [args], then [throwable]'s message. */
    fun build(logger: Logs, message: String, args: Array<out Any?>, tag: String, throwable: Throwable?): String {
        logger.tag(tag)
        val text = if (args.isEmpty()) message else message.format(*args)
        return if (throwable == null) text else "$text: ${throwable.message}"
    }

    fun formatAndLog(logger: Logs, message: String, args: Array<out Any?>, tag: String, throwable: Throwable?): String =
        build(logger, message, args, tag, throwable)

    fun logThrowable(logger: Logs, message: String, args: Array<out Any?>, tag: String, throwable: Throwable?): String =
        build(logger, message, args, tag, throwable)
}

package logging

import timber.log.Timber

/**
 * The app's log, written through Timber. logger, instance, tree and forest are this same object;
 * tag and setTag name the next line.
 */
object Logs {
    val logger: Logs get() = this
    val instance: Logs get() = this
    val tree: Logs get() = this
    val forest: Logs get() = this

    fun tag(tag: String): Logs = apply { Timber.tag(tag) }

    fun setTag(tag: String): Logs = tag(tag)

    fun log(message: String) = Timber.d(message)

    fun debug(message: String) = Timber.d(message)

    fun d(message: String) = Timber.d(message)

    fun v(message: String) = Timber.v(message)

    fun i(message: String) = Timber.i(message)

    fun info(message: String) = Timber.i(message)

    fun warn(message: String) = Timber.w(message)

    fun error(message: String) = Timber.e(message)

    fun error(error: Throwable, message: String) = Timber.e(error, message)

    fun e(error: Throwable, message: String) = Timber.e(error, message)

    fun logError(message: String) = Timber.e(message)
}

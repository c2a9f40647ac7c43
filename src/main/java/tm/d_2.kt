package tm

import timber.log.Timber

/**
 * Timber's logging facade under the name the decompiled files use: `a.i(tag)` tags the next
 * line, `a` logs at debug, `f` at info, `b` at warn (a message or a throwable), `c` and `d` at error.
 */
class d_2 private constructor() {
    fun i(tag: String) {
        Timber.tag(tag)
    }

    fun a(message: String) = Timber.d(message)

    fun b(message: String) = Timber.w(message)

    fun b(error: Throwable) = Timber.w(error)

    fun c(error: Throwable, message: String) = Timber.e(error, message)

    fun d(message: String) = Timber.e(message)

    fun f(message: String) = Timber.i(message)

    companion object {
        @JvmField
        val a = d_2()
    }
}

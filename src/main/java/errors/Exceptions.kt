package errors

/** Kotlin's exception helpers (ExceptionsKt) under the name the decompiled files use. */
object Exceptions {
    fun addSuppressed(exception: Throwable, suppressed: Throwable) = exception.addSuppressed(suppressed)
}

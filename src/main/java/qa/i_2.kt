package qa

/** Kotlin's stackTraceToString under the name the decompiled files use. */
object i_2 {
    fun w(error: Throwable) = error.stackTraceToString()
}

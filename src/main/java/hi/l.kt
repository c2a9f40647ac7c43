package hi

/**
 * kotlin.jvm.functions.Function1 under the name the decompiled files use (without type arguments).
 * The Kotlin files keep plain Kotlin functions in fields of this type, so it is Function1 itself.
 */
typealias l = (Any?) -> Any?

package ti

/** kotlin-reflect's JvmPrimitiveType under the name the decompiled files use. */
typealias i_2 = kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

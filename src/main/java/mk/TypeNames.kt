package mk

import kotlin.reflect.jvm.internal.impl.types.KotlinTypeKt

/** kotlin-reflect's types under the names the decompiled files use. */
typealias h1_2 = kotlin.reflect.jvm.internal.impl.types.UnwrappedType
typealias i1_2 = kotlin.reflect.jvm.internal.impl.types.Variance

/** KotlinTypeKt: h is isError. */
object c_2 {
    fun h(type: h1_2): Boolean = KotlinTypeKt.isError(type)
}

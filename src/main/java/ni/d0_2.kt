package ni

/** kotlin.reflect.KTypeProjection under the name the decompiled files use. */
typealias d0_2 = kotlin.reflect.KTypeProjection

package vi

/** kotlin-reflect's JvmBuiltInsCustomizer under the name the decompiled files use. */
typealias o_2 = kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer

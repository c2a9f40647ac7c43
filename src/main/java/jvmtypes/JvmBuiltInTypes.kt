package jvmtypes

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns

/** kotlin-reflect's JvmBuiltIns under the name the decompiled files use. */
typealias JvmBuiltInTypes = JvmBuiltIns

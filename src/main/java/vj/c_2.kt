package vj

/** kotlin.reflect.jvm.internal.impl.name.FqName under the name the decompiled files use. */
typealias c_2 = kotlin.reflect.jvm.internal.impl.name.FqName

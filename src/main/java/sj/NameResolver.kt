package sj

/** kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver under the name the decompiled files use. */
typealias NameResolver = kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver

package oc

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable

/** kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable under the name the decompiled files use. */
typealias ConfigProvider = TypeTable

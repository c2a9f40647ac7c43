package vj

import kotlin.reflect.jvm.internal.impl.name.FqName

/** kotlin.reflect.jvm.internal.impl.name.FqName under the name the decompiled files use. */
typealias NotificationState = FqName

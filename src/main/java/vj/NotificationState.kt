package vj

import kotlin.reflect.jvm.internal.impl.name.FqName

/** FqName under the name the decompiled files use. */
typealias NotificationState = FqName

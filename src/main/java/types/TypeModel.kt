package types

import kotlin.reflect.jvm.internal.impl.types.KotlinType

/** kotlin-reflect's KotlinType under the name the decompiled files use. */
typealias TypeModel = KotlinType

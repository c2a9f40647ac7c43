package errors

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

/** kotlin-reflect's KotlinReflectionInternalError under the name the decompiled files use. */
typealias InternalReflectionError = KotlinReflectionInternalError

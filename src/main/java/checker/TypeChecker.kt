package checker

import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker

/** kotlin-reflect's NewKotlinTypeChecker under the name the decompiled files use. */
typealias TypeChecker = NewKotlinTypeChecker

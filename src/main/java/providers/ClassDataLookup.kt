package providers

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder

/** kotlin-reflect's ClassDataFinder under the name the decompiled files use. */
typealias ClassDataLookup = ClassDataFinder

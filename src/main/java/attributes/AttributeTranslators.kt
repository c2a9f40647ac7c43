package attributes

import kotlin.reflect.jvm.internal.impl.types.extensions.TypeAttributeTranslators

/** kotlin-reflect's TypeAttributeTranslators under the name the decompiled files use. */
typealias AttributeTranslators = TypeAttributeTranslators

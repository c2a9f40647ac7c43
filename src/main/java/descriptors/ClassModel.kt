package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

/** kotlin-reflect's ClassDescriptor under the name the decompiled files use. */
typealias ClassModel = ClassDescriptor

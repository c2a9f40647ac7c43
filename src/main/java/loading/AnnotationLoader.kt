package loading

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AnnotationAndConstantLoader

/** kotlin-reflect's AnnotationAndConstantLoader under the name the decompiled files use. */
typealias AnnotationLoader = AnnotationAndConstantLoader<AnnotationDescriptor, ConstantValue<*>>

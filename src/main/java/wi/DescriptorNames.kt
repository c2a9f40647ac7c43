package wi

/** kotlin-reflect's descriptors under the names the decompiled files use. */
typealias s0_2 = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
typealias z_2 = kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

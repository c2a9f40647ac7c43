package zi

/** kotlin-reflect's descriptor implementations under the names the decompiled files use. */
typealias b0_2 = kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
typealias e_2 = kotlin.reflect.jvm.internal.impl.descriptors.impl.AbstractTypeAliasDescriptor
typealias f0_2 = kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageViewDescriptorFactory
typealias x_2 = kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl

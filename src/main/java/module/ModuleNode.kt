package module

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

/** kotlin-reflect's ModuleDescriptor under the name the decompiled files use. */
typealias ModuleNode = ModuleDescriptor

package platform

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter

/** kotlin-reflect's PlatformDependentDeclarationFilter under the name the decompiled files use. */
typealias DeclarationFilter = PlatformDependentDeclarationFilter

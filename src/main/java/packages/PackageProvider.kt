package packages

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider

/** kotlin-reflect's PackageFragmentProvider under the name the decompiled files use. */
typealias PackageProvider = PackageFragmentProvider

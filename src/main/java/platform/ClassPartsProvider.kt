package platform

import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider

/** kotlin-reflect's AdditionalClassPartsProvider under the name the decompiled files use. */
typealias ClassPartsProvider = AdditionalClassPartsProvider
